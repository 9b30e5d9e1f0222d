/*
 * Adds credentials to outgoing requests, except login calls. intercept forwards a request
 * untouched when its URL contains a=e_login or a=login. Otherwise, if TokenManager has a token, it
 * adds a Bearer Authorization header and an X-Employee-Id header; with no token the request goes
 * out without either header.
 */
package com.elrifen.fichajes.core.network.interceptor;

import com.elrifen.fichajes.core.auth.TokenManager;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    private final TokenManager tokenManager;

    @Inject
    public AuthInterceptor(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // This is a substring test on the whole URL, so these texts anywhere in it, query or path,
        // skip the headers.
        if (url.contains("a=e_login") || url.contains("a=login")) {
            return chain.proceed(request);
        }
        String token = tokenManager.getToken();
        if (token != null) {
            request = request.newBuilder()
                    .addHeader("Authorization", "Bearer " + token)
                    .addHeader("X-Employee-Id", String.valueOf(tokenManager.getEmployeeId()))
                    .build();
        }
        return chain.proceed(request);
    }
}
