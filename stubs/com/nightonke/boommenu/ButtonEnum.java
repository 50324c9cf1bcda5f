// Stand-in for the BoomMenu library's button kinds (not served by any registry here).
package com.nightonke.boommenu;

public enum ButtonEnum {
    SimpleCircle
}
