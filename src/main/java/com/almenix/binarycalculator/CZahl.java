/*
 * Works on whole numbers written in binary: the constructor turns a string of 0/1 digits into an
 * int, and the arithmetic methods combine two instances and give the result back as a binary
 * string. Addition and subtraction are static and take both operands. Multiplication and division
 * are instance methods on the left operand. Division adds up to 15 fractional binary digits after
 * a point.
 */
package com.almenix.binarycalculator;

public class CZahl {
    int number;
    /**
     * Sums each digit times 2^k from the rightmost digit, e.g. "101" gives 1*1 + 0*2 + 1*4 = 5; an
     * empty string gives 0.
     */
    CZahl(String Zahl){
        int number = 0;
        for (int k=0; k<Zahl.length();k++){
            number += Integer.parseInt("" + Zahl.charAt(Zahl.length()-1-k))*Math.pow(2,k);
        }
        this.number = number;
    }
    public int getNumber(){
        return this.number;
    }
    public String multiplizieren(CZahl Fremdzahl){

        // Widening to long before multiplying keeps the product of two ints from wrapping.
        return Long.toBinaryString((long) this.number * Fremdzahl.getNumber());
    }
    public String dividieren(CZahl Fremdzahl){
        if(Fremdzahl.getNumber() == 0){
            return "Cannot divide by 0";
        }
        // Example 5 / 2: the integer part is 2, giving "10"; Rest is 0.5, which becomes "1", so
        // the result is "10.1".
        String ZahlVorKomma = Integer.toBinaryString(this.number / Fremdzahl.getNumber());
        // fractional part of the quotient
        double Rest = (double) this.number / Fremdzahl.getNumber() - this.number / Fremdzahl.getNumber();
        String NachKommaZahl = floatToBinaryString(Rest);
        if(NachKommaZahl.length()>0){
            return ZahlVorKomma + "." + NachKommaZahl;
        }else{
            return ZahlVorKomma;
        }
    }
    /**
     * Doubles the fraction and takes the integer bit each round, stopping when it reaches 0 or
     * after 15 digits.
     */
    private static String floatToBinaryString(double v){
        int counter = 0;
        String nbr = "";
        while(v>0&&counter<15){
            counter++;
            v *= 2;
            if(v>=1) {
                nbr += "1";
                v -= 1;
            }else{
                nbr += "0";
            }
        }
        return nbr;
    }

    public static String addieren(CZahl Zahl,CZahl Fremdzahl){

        return Integer.toBinaryString(Zahl.getNumber() + Fremdzahl.getNumber());
    }
    public static String subtrahieren(CZahl Zahl,CZahl Fremdzahl){

        // Radix 2 puts a leading minus sign on negative differences, e.g. 1 - 2 gives "-1".
        return Integer.toString(Zahl.getNumber() - Fremdzahl.getNumber(), 2);
    }

}
