/*
 * Carries a source, an arbitrary payload and one kind code, which the constructor turns into a
 * boolean flag read back through the matching isKind method. Kinds 1 to 14 each have a flag; 17,
 * 18, 19 and any other code set none, so every isKind method then returns false. The KIND_ fields
 * are public and not final, so changing one alters which code later constructors match, and two
 * equal values would set two flags.
 */
package com.ixravik.editor;

import java.util.EventObject;

public class KindEvent
    extends EventObject {
    /**
     * Stored as given, null included, and returned unchanged by getPayload.
     */
    Object payload = null;
    boolean kindOne = false;
    boolean kindTwo = false;
    boolean kindThree = false;
    boolean kindFour = false;
    boolean kindFive = false;
    boolean kindSix = false;
    boolean kindSeven   = false;
    boolean kindEight   = false;
    boolean kindNine   = false;
    boolean kindTen   = false;
    boolean kindEleven   = false;
    boolean kindTwelve   = false;
    boolean kindThirteen   = false;
    boolean kindFourteen   = false;
    /**
     * Codes 15 and 16 have no constant.
     */
    public static int KIND_ONE = 1;
    public static int KIND_TWO = 2;
    public static int KIND_THREE = 3;
    public static int KIND_FOUR = 4;
    public static int KIND_FIVE = 5;
    public static int KIND_SIX = 6;
    public static int KIND_SEVEN = 7;
    public static int KIND_EIGHT = 8 ;
    public static int KIND_NINE = 9 ;
    public static int KIND_TEN = 10 ;
    public static int KIND_ELEVEN = 11 ;
    public static int KIND_TWELVE= 12 ;
    public static int KIND_THIRTEEN = 13 ;
    public static int KIND_FOURTEEN = 14 ;
    public static int KIND_SEVENTEEN = 17;
    public static int KIND_EIGHTEEN = 18;
    public static int KIND_NINETEEN = 19;

    //** the kind is compared against the current values of the KIND_ fields.
    public KindEvent( Object source, int kind,   Object payload) {

        super(source);
        // Every test runs rather than stopping at the first match, so each flag whose constant
        // equals kind is set.
        if(kind == KIND_ONE) {
            kindOne = true;
        }
        if(kind == KIND_TWO) {
            kindTwo = true;
        }
        if(kind == KIND_THREE) {
            kindThree = true;
        }
        if(kind == KIND_FOUR) {
            kindFour = true;
        }
        if(kind == KIND_FIVE) {
            kindFive = true;
        }
        if(kind == KIND_SIX) {
            kindSix = true;
        }
        if(kind == KIND_SEVEN) {
            kindSeven = true;
        }
        if(kind == KIND_EIGHT) {
            kindEight = true;
        }
        if(kind == KIND_NINE) {
            kindNine = true;
        }
        if(kind == KIND_TEN) {
            kindTen = true;
        }
        if(kind == KIND_ELEVEN) {
            kindEleven = true;
        }
        if(kind == KIND_TWELVE) {
            kindTwelve = true;
        }
        if(kind == KIND_THIRTEEN) {
            kindThirteen = true;
        }
        if(kind == KIND_FOURTEEN) {
            kindFourteen = true;
        }
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
    public boolean isKindEleven() {
        return kindEleven;
    }
    public boolean isKindTen() {
        return kindTen;
    }
    public boolean isKindSix() {
        return kindSix;
    }
    public boolean isKindThirteen() {
        return kindThirteen;
    }
    public boolean isKindFourteen() {
        return kindFourteen;
    }
    
    public boolean isKindOne() {
        return kindOne;
    }

    public boolean isKindSeven() {
        return kindSeven;
    }
    public boolean isKindEight() {
        return kindEight;
    }

    public boolean isKindTwo() {
        return kindTwo;
    }

    public boolean isKindNine() {
        return kindNine;
    }
    public boolean isKindTwelve() {
        return kindTwelve;
    }

    public boolean isKindFive() {
        return kindFive;
    }
    public boolean isKindFour() {
        return kindFour;
    }
    public boolean isKindThree() {
        return kindThree;
    }
}
