/*
 * Tests for small helpers that sit between the app and platform or Play services code.
 * ConfigValueSupplier reads static config holders by kind, and GmsDispatcher does several jobs
 * chosen by a kind number or by its DEFAULT instance: crypto lookup, module version selection,
 * path building and opening SQLite helpers.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.graphics.RectF;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.r9;
import com.google.android.gms.internal.measurement.y6_2;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.KeyAgreement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Test
    public void configValueSupplierNarrowsLongsAndFallsBack() {
        // The config holders are static and shared, so the finally block puts back the values
        // these tests change.
        try {
            y6_2.t.set((1L << 32) + 7);
            // Kind 24 narrows the long to an int. (1 << 32) + 7 keeps only its low 32 bits, which
            // gives 7.
            assertEquals(7, new ConfigValueSupplier(24).get());
            y6_2.e0.set(null);
            assertNull(new ConfigValueSupplier(21).get());
            r9.a.set(true);
            // With r9.a set to true, kinds 29 and -1 both return true.
            assertEquals(Arrays.asList(true, true), Arrays.asList(new ConfigValueSupplier(29).get(), new ConfigValueSupplier(-1).get()));
            y6_2.c.set(null);
            // Kind 25 throws on a null value rather than returning null.
            assertThrows(NullPointerException.class, () -> new ConfigValueSupplier(25).get());
        } finally {
            y6_2.t.set(0L);
            y6_2.e0.set("");
            r9.a.set(false);
            y6_2.c.set(false);
        }
    }

    @Test
    public void algorithmLookupByKind() throws Exception {
        // Kind 26 looks up a KeyAgreement and kind 27 a KeyPairGenerator. DEFAULT returns a
        // MessageDigest from the given provider and throws NoSuchAlgorithmException for an unknown
        // name.
        assertTrue(new GmsDispatcher(26).getInstance("ECDH", null) instanceof KeyAgreement);
        assertTrue(new GmsDispatcher(27).getInstance("EC", null) instanceof KeyPairGenerator);
        Provider provider = MessageDigest.getInstance("SHA-256").getProvider();
        assertSame(provider, ((MessageDigest) GmsDispatcher.DEFAULT.getInstance("SHA-256", provider)).getProvider());
        assertThrows(NoSuchAlgorithmException.class, () -> GmsDispatcher.DEFAULT.getInstance("NO-SUCH", null));
    }

    /**
     * Answers with fixed local and remote versions, and records the preferLatest flag of every
     * remote query.
     */
    private static DynamiteModule.VersionPolicy.SelectionResult select(int local, int remote, List<Boolean> asked) throws Exception {
        return GmsDispatcher.DEFAULT.selectModule(null, "module", new DynamiteModule.VersionPolicy.IVersions() {
            @Override
            public int zza(Context context, String moduleId) {
                return local;
            }

            @Override
            public int zzb(Context context, String moduleId, boolean preferLatest) {
                asked.add(preferLatest);
                return remote;
            }
        });
    }

    /**
     * Both 0 gives 0. A nonzero local version at or above the remote one gives -1. Remote 5 over
     * local 0 gives 1, with both versions reported. Each call queries the remote once, with
     * preferLatest true only in the two cases where the local version is 0.
     */
    @Test
    public void versionSelectionPrefersLocalOnTies() throws Exception {
        List<Boolean> asked = new ArrayList<>();
        assertEquals(0, select(0, 0, asked).selection);
        assertEquals(-1, select(3, 3, asked).selection);
        assertEquals(-1, select(4, 3, asked).selection);
        DynamiteModule.VersionPolicy.SelectionResult remote = select(0, 5, asked);
        assertEquals(Arrays.asList(1, 0, 5), Arrays.asList(remote.selection, remote.localVersion, remote.remoteVersion));
        assertEquals(Arrays.asList(true, false, false, true), asked);
    }

    @Test
    public void linePathSpansBothPoints() {
        RectF bounds = new RectF();
        GmsDispatcher.linePath(1, 2, 11, 22).computeBounds(bounds, true);
        assertEquals(new RectF(1, 2, 11, 22), bounds);
    }

    @Test
    public void openHelperFactoryOpensFrameworkDatabase() {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("create table t (v integer)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SupportSQLiteOpenHelper helper = new GmsDispatcher(0).create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name(null).callback(callback).build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into t values (5)");
        try (Cursor cursor = db.query("select v from t")) {
            cursor.moveToFirst();
            assertEquals(5, cursor.getInt(0));
        }
        helper.close();
    }
}
