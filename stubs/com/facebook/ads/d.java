// Stand-in for the Audience Network ad listener, under the one-letter name the app uses: a(ad) is
// "loaded", a(ad, error) "failed", b(ad) "clicked", c(ad) "impression logged".
package com.facebook.ads;

public interface d {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);
}
