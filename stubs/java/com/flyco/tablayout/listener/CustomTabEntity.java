// Stand-in for the absent FlycoTabLayout library (a stand-in, not the real code): the app only uses
// it as an element type, so it declares nothing.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
}
