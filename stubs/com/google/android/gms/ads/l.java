// Stand-in for the Google Mobile Ads SDK (an ad service, not served): named as its callers name it.
// Full-screen content events: a() clicked, b() dismissed, c() failed to show, d() impression,
// e() shown.
package com.google.android.gms.ads;

public abstract class l {
    public void a() {
    }

    public void b() {
    }

    public void c(a_2 error) {
    }

    public void d() {
    }

    public void e() {
    }
}
