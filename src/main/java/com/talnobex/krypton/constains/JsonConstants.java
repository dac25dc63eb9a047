/*
 * Holds two JSON array literals kept as strings for callers to parse. PRICE_FILTER lists six price
 * ranges, each with a display title and string-valued price_start and price_end. Neighbouring
 * ranges share their boundary, such as 500 ending one range and starting the next, and the last
 * range has no upper figure. KF_TYPE is a two-item array of display labels.
 */
package com.talnobex.krypton.constains;

public class JsonConstants {

    public static String PRICE_FILTER = ""
            + ""
            + "[\n" +
            "    {\n" +
            "        \"title\":\"500以下\",\n" +
            "        \"price_start\":\"0\",\n" +
            "        \"price_end\":\"500\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"500-1000\",\n" +
            "        \"price_start\":\"500\",\n" +
            "        \"price_end\":\"1000\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"1000-3000\",\n" +
            "        \"price_start\":\"1000\",\n" +
            "        \"price_end\":\"3000\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"3000-10000\",\n" +
            "        \"price_start\":\"3000\",\n" +
            "        \"price_end\":\"10000\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"10000-30000\",\n" +
            "        \"price_start\":\"10000\",\n" +
            "        \"price_end\":\"30000\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"30000以上\",\n" +
            "        \"price_start\":\"30000\",\n" +
            "        \"price_end\":\"\"\n" +
            "    }\n" +
            "]\n" +
            "\n"
            + "";

    public static String KF_TYPE = ""
            + "[\"验证QQ\",\"验证微信\"]";


}
