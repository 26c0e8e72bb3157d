/*
 * Serializable holder for one string, with accessors visible only inside this package.
 */
package com.cyletia.menphotoeditor.exit;

import java.io.Serializable;

class AdsNumbers implements Serializable {

    private String numbersString;

    String getNumbersString() {
        return numbersString;
    }

    void setNumbersString(String numbersString) {
        this.numbersString = numbersString;
    }

}
