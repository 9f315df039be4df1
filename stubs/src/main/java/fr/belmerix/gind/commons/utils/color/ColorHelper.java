/*
 * Replaces the maker's commons library: random colours for drawing.
 */
package fr.belmerix.gind.commons.utils.color;

import java.util.concurrent.ThreadLocalRandom;

public class ColorHelper {

    /**
     * Gives a random colour as "#" and six hexadecimal digits.
     */
    public static String randomHexaColor() {
        return String.format("#%06x", ThreadLocalRandom.current().nextInt(0x1000000));
    }
}
