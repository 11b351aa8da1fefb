/*
 * Identifies the card scheme of a number. After a Luhn check, it tries each scheme's prefixes and
 * lengths in a fixed order and returns the first matching scheme id, or -1.
 */
package com.brinora.utils;

public class Cardvalidation {
    public static  int checkCreditCardRINRI(String CCNumber) {

        Cards card = new Cards("American Express", "15", "34,37", 1);
        Cards dcards = new Cards("Diners Club Carte Blanche", "14", "300,301,302,303,304,305", 2);
        Cards card1 = new Cards("MasterCard", "16", "51,52,53,54,55,22,23,24,25,26,27", 8);
        Cards card2 = new Cards("Diners Club", "14,16", "305,36,38,54,55", 3);
        Cards card3 = new Cards("Rupay", "16", "508,6069,607,6079,608,6521,652,6530,6531", 15);
        Cards card4 = new Cards("Discover", "16", "6011,622,64,65", 4);
        Cards card5 = new Cards("Diners Club Enroute", "15", "2014,2149", 5);
        Cards card6 = new Cards("JCB", "16", "35", 6);
        Cards card7 = new Cards("Maestro", "12,13,14,15,16,18,19", "5018,5020,5038,5044,5046,5047,5048,5049,6002,6038,6220,6304,6759,6761,6762,6763", 7);
        Cards card8 = new Cards("Solo", "16,18,19", "6334,6767", 9);
        Cards card9 = new Cards("Switch", "16,18,19", "4903,4905,4911,4936,564182,633110,6333,6759", 10);
        Cards card10 = new Cards("Visa", "13,16", "4", 11);
        Cards card11 = new Cards("Visa Electron", "16", "417500,4917,4913,4508,4844", 12);
        Cards card12 = new Cards("LaserCard", "16,17,18,19", "6304,6706,6771,6709", 13);
        Cards card13 = new Cards("Voyager", "15", "8699", 14);

        Cards[] cards = {card, dcards, card1, card2, card3, card4, card5, card6, card7, card8, card9, card10, card11, card12, card13};

        int type = 0;
        // Blank or all-space input returns -1 before any digit is read.
        CCNumber = CCNumber.trim();
        boolean cardNumVeri = false;
        if (CCNumber.equals(""))
            return -1;

        int j = CCNumber.length();

        // Luhn checksum
        int checksum = 0;
        int summand = 1;
        for (int i = j - 1; i >= 0; i--) {
            // Every character must be a digit, or parseInt throws NumberFormatException.
            int multi = Integer.parseInt(Character.toString(CCNumber.charAt(i))) * summand;
            // A doubled digit over 9 counts as its digit sum, so 7*2=14 adds 5. For "18" the sum
            // is 8+2=10, so that number passes.
            checksum += (multi > 9 ? multi - 10 + 1 : multi);
            summand = (summand == 1 ? 2 : 1);
        }
        // cardNumVeri ends up true when the checksum fails, and a true value blocks every match
        // below.
        if (checksum % 10 == 0)
            cardNumVeri= false;
        else
            cardNumVeri= true;


        // Array order decides overlaps: a 16-digit number starting with 54 returns MasterCard 8
        // before Diners Club 3 is tried.
        for (int a = 0; a < 15; a++) {
            Cards tmpcard = cards[a];
            String[] prefix = tmpcard.prefixes.split(",");
            String[] length = tmpcard.length.split(",");

            for (int b = 0; b < prefix.length; b++) {
                // A number shorter than a prefix makes substring throw.
                String extractedcc = CCNumber.substring(0, prefix[b].length());

                if (extractedcc.equals(prefix[b]) && in_array(Integer.toString(CCNumber.length()), length) && !cardNumVeri){
                    type = tmpcard.NUM;
                    // Discover (4) is returned only for prefix 65 when the number does not start
                    // with 6521. Numbers starting with 6011, 622 or 64 fall through to later
                    // schemes or to -1.
                    if (type != 4 || prefix[b].equalsIgnoreCase("65") && !CCNumber.substring(0, 4).equals("6521")) {
                        return type;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * This is an exact string match, so lengths are compared as text such as "16".
     */
    public static boolean in_array(String what, String[] where) {
        for (int a = 0; a < where.length; a++)
            if (where[a].equals(what))
                return true;
        return false;
    }
}
