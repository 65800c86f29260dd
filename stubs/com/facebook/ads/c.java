// Stand-in for the Audience Network ad error, under the one-letter name the app uses; there is no
// ad service here.
package com.facebook.ads;

public class c {
}
