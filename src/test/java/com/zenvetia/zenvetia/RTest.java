/*
 * Uses reflection to check that the app's R and the ads library's R declare the same fields with
 * equal values. It also checks that every styleable index selects its named attr id from its
 * array, and that the app's ids keep one type byte per nested class with no id repeated. All three
 * tests read an R through fields, which flattens it into one sorted map.
 */
package com.zenvetia.zenvetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class RTest {
    private static final Class<?> ADS_R = com.google.android.gms.ads.R.class;

    /** Each field of each nested class of r, keyed "class.name", with its value. */
    private static Map<String, Object> fields(Class<?> r) throws IllegalAccessException {
        // The TreeMap keeps keys in sorted order, so iteration and failures are stable; styleable
        // arrays map to int[] and all other fields to Integer.
        Map<String, Object> all = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // Passing null works only for static fields, which R constants are.
                all.put(type.getSimpleName() + "." + f.getName(), f.get(null));
            }
        }
        return all;
    }

    @Test
    public void adsRHoldsTheAppRNamesWithTheSameIds() throws Exception {
        Map<String, Object> app = fields(R.class);
        Map<String, Object> ads = fields(ADS_R);
        // The key sets must match first, so that ads.get in the loop below never returns null for
        // a key the app has.
        assertEquals(app.keySet(), ads.keySet());
        for (Map.Entry<String, Object> e : app.entrySet()) {
            Object other = ads.get(e.getKey());
            // Arrays are compared element by element, since equals on int[] only compares
            // identity.
            if (e.getValue() instanceof int[]) {
                assertArrayEquals(e.getKey(), (int[]) e.getValue(), (int[]) other);
            } else {
                assertEquals(e.getKey(), e.getValue(), other);
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheirAttrIds() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, ADS_R}) {
            Map<String, Object> all = fields(r);
            int checked = 0;
            for (Map.Entry<String, Object> e : all.entrySet()) {
                if (!e.getKey().startsWith("styleable.") || !(e.getValue() instanceof Integer)) {
                    continue;
                }
                // For example, "styleable.LoadingImageView_imageAspectRatio" gives
                // "LoadingImageView" and "imageAspectRatio"; the limit of 2 leaves any later
                // underscores in the attr name.
                String[] parts = e.getKey().substring("styleable.".length()).split("_", 2);
                int[] attrs = (int[]) all.get("styleable." + parts[0]);
                Object attr = all.get("attr." + parts[1]);
                assertNotNull(r.getName() + " " + e.getKey(), attr);
                assertEquals(r.getName() + " " + e.getKey(), attr, attrs[(Integer) e.getValue()]);
                checked++;
            }
            // This stops the test from passing vacuously when an R has no styleable index fields.
            assertTrue(r.getName(), checked > 0);
        }
    }

    @Test
    public void idsLieInTheAppPackageWithOneTypePerClassAndNoneTwice() throws Exception {
        Map<Integer, String> typeOfByte = new HashMap<>();
        Map<Integer, String> nameOfId = new HashMap<>();
        for (Map.Entry<String, Object> e : fields(R.class).entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('.'));
            if (type.equals("styleable")) {
                continue;
            }
            int id = (Integer) e.getValue();
            // Android resource ids pack package, type and entry bytes, and every id here must have
            // 0x7f as its top byte.
            assertEquals(e.getKey(), 0x7f, id >>> 24);
            // Bits 16 to 23 are the type byte, and it is mapped to its class; two classes that
            // share one byte fail the test.
            String before = typeOfByte.put((id >>> 16) & 0xff, type);
            assertTrue(e.getKey(), before == null || before.equals(type));
            assertNull(e.getKey(), nameOfId.put(id, e.getKey()));
        }
        // Each nested class except styleable must have claimed its own distinct type byte.
        assertEquals(R.class.getDeclaredClasses().length - 1, typeOfByte.size());
    }
}
