/*
 * Prints two of the app's resource ids as eight-digit hex, then one attr id read through a
 * styleable array next to the same attr taken from the ads library's R.
 */
import com.zenvetia.zenvetia.R;

/** Prints a few resource ids of the app, one read through a styleable index. */
public class ResourceIds {
    public static void main(String[] args) {
        System.out.printf("layout.main      = 0x%08x%n", R.layout.main);
        System.out.printf("string.app_name  = 0x%08x%n", R.string.app_name);
        // The styleable index constant is a position in the LoadingImageView array, which holds
        // the attr id.
        int ratio = R.styleable.LoadingImageView[R.styleable.LoadingImageView_imageAspectRatio];
        System.out.printf("attr.imageAspectRatio via styleable = 0x%08x%n", ratio);
        System.out.printf("same in the ads library's R         = 0x%08x%n",
                com.google.android.gms.ads.R.attr.imageAspectRatio);
    }
}
