/*
 * Holds a fixed catalogue of promoted apps as static instances and picks which of them a host app
 * should advertise. appsForLanguage compares the host package against the catalogue with
 * matchesPackage, takes the first matching branch's list, and returns it shuffled. BannerView
 * calls it and rotates through the result in order.
 */
package promo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PromoApp {
    /**
     * Catalogue entries shared by every caller. The fields are not final, so any code can replace
     * them.
     */
    public static PromoApp orthodoxCalendar = new PromoApp("","", "com.zenlelor.android.pravoslavni_kalendar", "Pravoslavni Kalendar",0,"", true,25);
    public static PromoApp russianOrthodoxCalendar = new PromoApp("","", "com.zenlelor.android.pravoslavni_kalendar_ru", "Russian Orthodox Calendar",0,"", true,25);
    public static PromoApp slagalica = new PromoApp("","", "com.zenlelor.android.slagalica", "Slagalica",0,"",true, 30);
    public static PromoApp electricityBill = new PromoApp("","", "com.keyops.android.racun_za_ee", "Račun za struju",0,"",true);
    @Deprecated
    private static PromoApp emptyApp = new PromoApp("","", "", "",0,"",true);
    public static PromoApp artistApp = new PromoApp("","", "com.keyops.android.demo_artist", "Demo Artist",0,"",true);
    public static PromoApp bibleSrIj = new PromoApp("","", "com.zenlelor.android.BibleSR_ij", "Biblija (D.K.) ili Sveto Pismo",0,"",true);
    public static PromoApp bibleSrEk = new PromoApp("","", "com.zenlelor.android.BibleSR_ek", "Biblija (DK.е) ili Sveto Pismo",0,"",true);
    public static PromoApp bibleSrSinod = new PromoApp("","", "com.zenlelor.android.BibleSR_sinod", "Biblija (Sinod)",0,"",true);
    public static PromoApp bibleEnKjv = new PromoApp("","", "com.zenlelor.android.BibleEN_kjv", "Holy Bible (KJV)",0,"",true);
    public static PromoApp bibleEnBbe = new PromoApp("","", "com.zenlelor.android.BibleEN_bbe", "Holy Bible (BBE)",0,"",true);
    public static PromoApp bibleEnAsv = new PromoApp("","", "com.zenlelor.android.BibleEN_asv", "Holy Bible (ASV)",0,"",true);
    public static PromoApp bibleHrSaric = new PromoApp("","", "com.zenlelor.android.BibleHR_saric", "Biblija (Šarić)",0,"", true);
    public static PromoApp bibleHrSdf = new PromoApp("","", "com.zenlelor.android.BibleHR_sdf", "Biblija (SDF)",0,"", true);
    public static PromoApp bibleFrLsv = new PromoApp("","", "com.zenlelor.android.BibleFR_lsv", "Bible (LSV)",0,"", true);
    public static PromoApp bibleEsRv = new PromoApp("","", "com.zenlelor.android.BibleES_rv", "Biblia (RV)",0,"", true);
    public static PromoApp bibleHuKaroli = new PromoApp("","", "com.zenlelor.android.BibleHU_karoli", "Szent Biblia",0,"", true);
    public static PromoApp bibleDeLuther = new PromoApp("","", "com.zenlelor.android.BibleDE_luther", "",0,"", true);
    public static PromoApp bibleRuSinod = new PromoApp("","", "com.zenlelor.android.BibleRU_sinod", "",0,"", true);
    public static PromoApp bibleUk = new PromoApp("","", "com.zenlelor.android.BibleUK", "",0,"", true);

    public final String prefix;
    final String url;
    public final String packageName;
    public final String title;
    final int flags;
    final String note;
    final boolean enabled;
    final int weight;

    /**
     * Defaults the weight to 15. Only a few catalogue entries pass their own weight.
     */
    public PromoApp(String prefix, String url, String packageName, String title, int flags, String note, boolean enabled) {
        this(prefix,url,packageName, title, flags,note, enabled, 15);
    }

    public PromoApp(String prefix, String url, String packageName, String title, int flags, String note, boolean enabled, int weight) {
        this.prefix = prefix;
        this.url = url;
        this.packageName = packageName;
        this.title = title;
        this.flags = flags;
        this.note = note;
        this.enabled = enabled;
        this.weight = weight;
    }

    /**
     * The if-chain tests the host package against catalogue entries in order, and the first match
     * decides the list. A host matching none gets the single-entry fallback list. In every branch,
     * the entry whose package matched is left out of its own list.
     */
    public static List<PromoApp> appsForLanguage(String appPackage) {

        List<PromoApp> apps;

        if (slagalica.matchesPackage(appPackage)) {
            // Arrays.asList gives a fixed-size list backed by a new array. Shuffling in place
            // works, but adding or removing throws UnsupportedOperationException.
            apps = Arrays.asList(orthodoxCalendar,  electricityBill, artistApp);
        }
        else if(orthodoxCalendar.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica,  electricityBill, artistApp, bibleSrIj, bibleSrEk, bibleSrSinod);
        }
        else if(russianOrthodoxCalendar.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica, bibleRuSinod, bibleEnKjv, bibleEnAsv);
        }
        else if(emptyApp.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica,  orthodoxCalendar,  bibleSrIj, bibleSrEk, bibleSrSinod);
        }
        else if(electricityBill.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica,  orthodoxCalendar);
        }
        else if(bibleSrEk.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica, orthodoxCalendar,  electricityBill, artistApp, bibleSrIj, bibleSrSinod);
        }
        else if(bibleSrIj.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica, orthodoxCalendar,  electricityBill, artistApp, bibleSrEk, bibleSrSinod);
        }
        else if(bibleSrSinod.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica, orthodoxCalendar,  electricityBill, artistApp, bibleSrIj, bibleSrEk);
        }
        else if(bibleEnAsv.matchesPackage(appPackage)) {
            apps = Arrays.asList(bibleEnKjv);
        }
        else if(bibleEnKjv.matchesPackage(appPackage)) {
           apps = Arrays.asList(bibleEnAsv);
        }
        else if(bibleEnBbe.matchesPackage(appPackage)) {
            apps = Arrays.asList(bibleEnKjv, bibleEnAsv);
        }
        else if(bibleHrSaric.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica, bibleEnKjv, bibleEnAsv);
        }
        else if(bibleHrSdf.matchesPackage(appPackage)) {
            apps = Arrays.asList(slagalica, bibleEnKjv, bibleEnAsv);
        }
        else if(bibleFrLsv.matchesPackage(appPackage)) {
             apps = Arrays.asList(bibleEnKjv, bibleEnAsv);
        }
        else if(bibleEsRv.matchesPackage(appPackage)) {
             apps = Arrays.asList(bibleEnKjv, bibleEnAsv);
        }
        else if(bibleHuKaroli.matchesPackage(appPackage)) {
            apps = Arrays.asList(bibleEnKjv, bibleEnAsv);
        }
        else if(bibleDeLuther.matchesPackage(appPackage)) {
            apps = Arrays.asList(bibleEnKjv, bibleEnAsv);
        }
        else if(bibleRuSinod.matchesPackage(appPackage)) {
            apps = Arrays.asList(bibleEnKjv, bibleEnAsv);
        }
        else if(bibleUk.matchesPackage(appPackage)) {
            apps = Arrays.asList(bibleEnKjv, bibleEnAsv);
        }
        else {
            apps = Arrays.asList(slagalica);
        }

        // The time-based seed gives a new order on most calls. Each call builds a fresh list, so
        // the shuffle never changes another caller's order.
        long seed = System.nanoTime();
        Collections.shuffle(apps, new Random(seed));
        return apps;
    }

    /**
     * Case-insensitive comparison. equalsIgnoreCase returns false for a null argument instead of
     * throwing.
     */
    public boolean matchesPackage(String pkg) {
        return this.packageName.equalsIgnoreCase(pkg);
    }
}
