// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package com.google.android.gms.common.api;

public final class Scope {
    public final String uri;

    /**
     * This constructor does no empty-URI check. Play services' Scope throws on a null or empty
     * URI.
     */
    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && ((Scope) other).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
