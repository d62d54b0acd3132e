// Stand-in for the old AdMob SDK (an ad service not served by any registry here).
package com.google.ads;

public interface Ad {
}
