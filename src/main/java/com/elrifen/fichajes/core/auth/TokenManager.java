/*
 * Keeps the login session and push token in encrypted shared preferences. The constructor builds
 * an AES-256-GCM master key and opens the encrypted store, guardarSesion writes all session fields
 * in one edit, and the getters read them back with fallback defaults. estaLogueado combines the
 * stored token with tokenExpirado's date check, and cerrarSesion wipes every stored key at once.
 */
package com.elrifen.fichajes.core.auth;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

@javax.inject.Singleton()
public final class TokenManager {
    private final android.content.Context context;
    private final MasterKey masterKey;
    private final android.content.SharedPreferences prefs;
    private static final java.lang.String TAG = "TokenManager";
    private static final java.lang.String KEY_TOKEN = "api_token";
    private static final java.lang.String KEY_EXPIRES_AT = "api_token_expires_at";
    private static final java.lang.String KEY_EMPLOYEE_ID = "employee_id";
    private static final java.lang.String KEY_EMPLOYEE_NAME = "employee_name";
    private static final java.lang.String KEY_EMAIL = "email";
    private static final java.lang.String KEY_FCM_TOKEN = "fcm_token";
    public static final com.elrifen.fichajes.core.auth.TokenManager.Companion Companion = new Companion();
    
    @javax.inject.Inject()
    public TokenManager(@dagger.hilt.android.qualifiers.ApplicationContext()
    android.content.Context context) {
        super();
        // Errors from key creation or opening the encrypted store are not wrapped: rethrow passes
        // on the original throwable, so construction fails with it.
        try {
            this.context = context;
            this.masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            this.prefs = EncryptedSharedPreferences.create(
                    context,
                    "elrifen_secure_prefs",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (java.lang.Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public final boolean estaLogueado() {
        // A token counts only while its stored expiry parses and lies in the future, so a token
        // saved without an expiry reads as logged out.
        return getToken() != null && !tokenExpirado();
    }
    
    public final boolean tokenExpirado() {
        java.lang.String expiresAt = prefs.getString(KEY_EXPIRES_AT, null);
        if (expiresAt == null) {
            return true;
        }
        try {
            // The expiry must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
            // zone; any other form throws and falls through to the expired result below.
            java.util.Date date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(expiresAt);
            if (date != null) {
                return date.before(new java.util.Date());
            }
        } catch (java.lang.Exception e) {
            // An unparseable expiry date counts as expired
        }
        return true;
    }
    
    public final void guardarSesion(java.lang.String apiToken, java.lang.String expiresAt, int employeeId,
    java.lang.String employeeName, java.lang.String email) {
        // apply commits to memory at once and writes to disk asynchronously, so reads right after
        // see the new values.
        prefs.edit()
                .putString(KEY_TOKEN, apiToken)
                .putString(KEY_EXPIRES_AT, expiresAt)
                .putInt(KEY_EMPLOYEE_ID, employeeId)
                .putString(KEY_EMPLOYEE_NAME, employeeName)
                .putString(KEY_EMAIL, email)
                .apply();
    }
    
    public final void saveFcmToken(java.lang.String token) {
        prefs.edit().putString(KEY_FCM_TOKEN, token).apply();
        android.util.Log.d(TAG, "Token FCM guardado localmente");
    }
    
    public final java.lang.String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }
    
    public final int getEmployeeId() {
        // -1 is returned when no employee id has been saved.
        return prefs.getInt(KEY_EMPLOYEE_ID, -1);
    }
    
    public final java.lang.String getEmployeeName() {
        // Falls back to the generic name whether the key is absent or the read yields null.
        java.lang.String name = prefs.getString(KEY_EMPLOYEE_NAME, "Empleado");
        if (name == null) {
            return "Empleado";
        }
        return name;
    }
    
    public final java.lang.String getEmail() {
        java.lang.String email = prefs.getString(KEY_EMAIL, "");
        if (email == null) {
            return "";
        }
        return email;
    }
    
    public final java.lang.String getFcmToken() {
        return prefs.getString(KEY_FCM_TOKEN, null);
    }
    
    public final void cerrarSesion() {
        // Clearing also removes the push token, so getFcmToken returns null until saveFcmToken
        // runs again.
        prefs.edit().clear().apply();
    }
    
    // Rethrows checked exceptions from the encrypted preferences setup without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
