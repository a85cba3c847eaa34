// Stand-in for IridiumColorAPI: SOLID and GRADIENT colour tags turned into hex colour codes.
package com.iridium.iridiumcolorapi;

import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IridiumColorAPI {
    static final Pattern SOLID = Pattern.compile("<SOLID:(\\p{XDigit}{6})>");
    static final Pattern GRADIENT = Pattern.compile("<GRADIENT:(\\p{XDigit}{6})>(.*?)</GRADIENT:(\\p{XDigit}{6})>");
    static final String FORMAT = "[§&][k-oK-O]";
    static final Pattern TOKEN = Pattern.compile(FORMAT + "|.");

    /**
     * Only GRADIENT and then SOLID tags are converted; the library's process also handles RAINBOW
     * tags, which pass through unchanged here.
     */
    public static String process(String text) {
        text = GRADIENT.matcher(text).replaceAll(tag -> Matcher.quoteReplacement(gradient(tag.group(2), rgb(tag.group(1)), rgb(tag.group(3)))));
        return SOLID.matcher(text).replaceAll(tag -> Matcher.quoteReplacement(hex(rgb(tag.group(1)))));
    }

    static int rgb(String hex) { return Integer.parseInt(hex, 16); }
    static String hex(int rgb) { return String.format("x%06X", rgb).replaceAll(".", "§$0"); }

    // One colour per visible character; format codes (& or §, like &l) stay in force after each colour.
    static String gradient(String text, int from, int to) {
        List<String> tokens = TOKEN.matcher(text).results().map(MatchResult::group).toList();
        long steps = tokens.stream().filter(token -> !token.matches(FORMAT)).count() - 1;
        StringBuilder out = new StringBuilder();
        String formats = "";
        int index = 0;
        for (String token : tokens) {
            if (token.matches(FORMAT)) {
                formats += token;
                continue;
            }
            double t = steps > 0 ? (double) index++ / steps : 0;
            int rgb = 0;
            for (int shift = 16; shift >= 0; shift -= 8) rgb |= (int) Math.round((from >> shift & 255) * (1 - t) + (to >> shift & 255) * t) << shift;
            out.append(hex(rgb)).append(formats).append(token);
        }
        return out.toString();
    }
}
