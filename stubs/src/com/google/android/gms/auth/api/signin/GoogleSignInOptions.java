// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GoogleSignInOptions {
    public static final Scope u = new Scope("email");
    public static final Scope v = new Scope("openid");
    public static final Scope w = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope x = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions t = new GoogleSignInOptions(3, new ArrayList<>(Collections.singletonList(new Scope("profile"))),
            null, false, false, false, null, null, new HashMap<>(), null);

    public final int version;
    public final ArrayList<Scope> b;
    public final Account c;
    // id token requested, server auth code requested, force code for refresh token
    public final boolean m;
    public final boolean n;
    public final boolean o;
    // server client id, hosted domain, extensions, log session id
    public final String p;
    public final String q;
    public final HashMap r;
    public final String s;

    public GoogleSignInOptions(int version, ArrayList<Scope> b, Account c, boolean m, boolean n, boolean o, String p,
                               String q, HashMap r, String s) {
        this.version = version;
        this.b = b;
        this.c = c;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
    }

    public static HashMap c(HashMap extensions) {
        return extensions == null ? new HashMap() : new HashMap(extensions);
    }
}
