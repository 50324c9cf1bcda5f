// Stand-in for the BoomMenu library's piece layouts (not served by any registry here): how many
// dots the menu button shows in each row.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_4_2(2);

    public final int perRow;

    PiecePlaceEnum(int perRow) {
        this.perRow = perRow;
    }
}
