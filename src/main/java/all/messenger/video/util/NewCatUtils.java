/*
 * Three groups of parallel arrays (travel, food, shop) hold a logo drawable, a display name and a
 * website for each entry, matched by index.
 */
package all.messenger.video.util;

import all.messenger.video.R;

public class NewCatUtils {

    /**
     * Index-aligned with travelAppName and travelWebUrl: 7 entries each, so position i in all
     * three describes one service.
     */
    public static int[] travelImage = {R.drawable.blablacar, R.drawable.cabify, R.drawable.curb,
            R.drawable.didi, R.drawable.ola, R.drawable.taxify, R.drawable.uber};

    public static String[] travelAppName = new String[]{"Bla Bla Car", "Cabify", "Curb", "Didi", "OLA", "Taxify", "Uber"};
    public static String[] travelWebUrl = new String[]{"https://www.blablacar.in", "https://cabify.com/en", "https://gocurb.com",
            "https://www.didiglobal.com", "https://www.olacabs.com", "https://taxify.eu", "https://www.uber.com"};

    /**
     * Index-aligned with foodAppName and foodWebUrl, 14 entries each; adding or reordering one
     * array needs the same change in the other two.
     */
    public static int[] foodImage = {R.drawable.delivero, R.drawable.domino_s_pizza, R.drawable.doordash, R.drawable.foodpanda,
            R.drawable.grubhub, R.drawable.justeat, R.drawable.kfc, R.drawable.mcdo, R.drawable.pizzahut,
            R.drawable.postmates, R.drawable.subway, R.drawable.swiggy, R.drawable.ubereats, R.drawable.zoomato};
    public static String[] foodWebUrl = {"https://deliveroo.co.uk", "https://www.dominos.com", "https://www.doordash.com",
            "https://www.foodpanda.in", "https://www.grubhub.com", "https://www.just-eat.co.uk", "https://www.kfc.com", "https://www.mcdonalds.com",
            "https://online.pizzahut.com", "https://postmates.com", "https://www.subway.com", "https://www.swiggy.com", "https://www.ubereats.com"
            , "https://www.zomato.com"};
    public static String[] foodAppName = new String[]{"Deliveroo", "Dominos", "Doordash", "Foodpanda", "Grubhub", "Justeat", "KFC", "Mcdonalds",
            "Pizzahut", "postmates", "Subway", "Swiggy", "Ubereats", "Zomato"};

    /**
     * The trailing comma adds no element, so this matches the 9 entries in shopWebUrl and
     * shopAppName.
     */
    public static int[] shopImage = {R.drawable.alibaba, R.drawable.amazon, R.drawable.bestbuy, R.drawable.ebay, R.drawable.flipkart,
            R.drawable.globalshop, R.drawable.ikea_logo, R.drawable.target, R.drawable.walmart,};

    /**
     * The trailing comma before the closing brace is legal Java and does not create an empty tenth
     * entry.
     */
    public static String[] shopWebUrl = {"https://www.alibaba.com", "https://www.amazon.com", "https://www.bestbuy.com", "https://www.ebay.com",
            "https://www.flipkart.com", "https://global.shop.com", "https://www.ikea.com", "https://www.target.com"
            , "https://www.walmart.com",};
    public static String[] shopAppName = new String[]{"Alibaba", "Amazon", "Bestbuy", "Ebay", "Flipkart",
            "Global", "Ikea", "Target", "Walmart"};


}
