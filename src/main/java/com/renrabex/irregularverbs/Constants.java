/*
 * Holds the app's fixed settings and study data as static members: language sides, ad unit id
 * getters, card list ids and the card content arrays. Each card entry is one string split by a
 * semicolon. For verbs, the part before it lists three English forms separated by commas and the
 * part after it is the French meaning. getListFromCard turns a card list id into the matching
 * verbs array, so the ids, TOTAL_LISTS and that method move together when lists change.
 */
package com.renrabex.irregularverbs;

import java.util.Locale;

public class Constants {

  public static final boolean DEBUG_LOCK = false;
  public static final boolean DISPLAY_TEST_ADMOB = false;

  public final static String PACKAGE_NAME = "com.renrabex.irregularverbs";

  /*
   * APP Settings
   */

  // rank 0 = foreign language 1 = native language
  public static final boolean randomMode = true;

  /**
   * French is the native side (rank 1) and US English the foreign side (rank 0), matching the verb
   * entries where French follows the semicolon.
   */
  public static final Locale originLocale = Locale.FRANCE;
  public static final int originRank = 1;
  public static final Locale foreignLocale = Locale.US;
  public static final int foreignRank = 0;

  /*
   * Admob ad unit ids
   */
  public static String getAdmobBannerId() {
      return "ca-app-pub-0000000000000000/0000000000";
  }

  public static String getAdmobRewardId() {
      return "ca-app-pub-0000000000000000/1111111111";
  }

  /**
   * Ids 1 to 5 are the ones getListFromCard resolves. CARD_LIST_MULITPLY is 10, outside that
   * range, so getListFromCard returns null for it.
   */
  public static final int CARD_LIST1 = 1;
  public static final int CARD_LIST2 = 2;
  public static final int CARD_LIST3 = 3;
  public static final int CARD_LIST4 = 4;
  public static final int CARD_LIST5 = 5;
  public static final int CARD_LIST_MULITPLY = 10;

  /**
   * Equals the number of ids getListFromCard resolves (1 to 5), so raising it without adding a
   * branch there would give an id that maps to null.
   */
  public static final int TOTAL_LISTS = 5;

  /**
   * Each entry is product;expression, e.g. "56;7x8" splits on ';' into "56" and "7x8". Products
   * repeat across tables (56, 63 and 72 each occur twice), so the product alone cannot identify an
   * entry.
   */
  public static final String[] multiplication =
       {
            // Table de 7
            "7;7x1",
            "14;7x2",
            "21;7x3",
            "28;7x4",
            "35;7x5",
            "42;7x6",
            "49;7x7",
            "56;7x8",
            "63;7x9",
            "70;7x10",
            // Table de 8
            "8;8x1.",
            "16;8x2",
            "24;8x3",
            "32;8x4",
            "40;8x5",
            "48;8x6",
            "56;8x7",
            "64;8x8",
            "72;8x9",
            "80;8x10",
            // Table de 9
            "9;9x1",
            "18;9x2",
            "27;9x3",
            "36;9x4",
            "45;9x5",
            "54;9x6",
            "63;9x7",
            "72;9x8",
            "81;9x9",
            "90;9x10"
        };

  /*
   * Card Lists, format [infinitive,past,past participle; FR]
   */
  public final static String[] verbs1 = {
    "begin,began,begun;commencer",
    "choose,chose,chosen;choisir",
    "come,came,come;venir",
    "cut,cut,cut;couper",
    "do,did,done;faire",
    "drink,drank,drunk;boire",
    "fall,fell,fallen;tomber",
    "have,had,had;avoir",
    "hit,hit,hit;frapper",
    "learn,learnt,learnt;apprendre",
    "make,made,made;fabriquer",
    "sing,sang,sung;chanter",
    "sleep,slept,slept;dormir",
    "smell,smelt,smelt;sentir",
    "take,took,taken;prendre",
    "tell,told,told;raconter",
    "think,thought,thought;penser",
  };

  /**
   * Same format as verbs1. The English part splits on ',' into exactly three forms. French
   * meanings contain spaces and apostrophes but no commas or semicolons, so both separators stay
   * unambiguous.
   */
  public final static String[] verbs2 = {
    "become,became,become;devenir",
    "buy,bought,bought;acheter",
    "cost,cost,cost;coûter",
    "draw,drew,drawn;dessiner",
    "eat,ate,eaten;manger",
    "feed,fed,fed;nourrir",
    "get,got,got;obtenir",
    "go,went,gone;aller",
    "lose,lost,lost;perdre",
    "meet,met,met;rencontrer",
    "put,put,put;mettre",
    "see,saw,seen;voir",
    "sell,sold,sold;vendre",
    "send,sent,sent;envoyer",
    "shut,shut,shut;fermer",
    "teach,taught,taught;enseigner",
    "write,wrote,written;écrire",
  };

  /**
   * French meanings are not unique: leave and quit both map to quitter here, and frapper, déchirer
   * and fendre each occur in two lists. A French-to-English lookup may therefore match more than
   * one verb.
   */
  public final static String[] verbs3 = {
    "break,broke,broken;casser",
    "bring,brought,brought;apporter",
    "drive,drove,driven;conduire",
    "find,found,found;trouver",
    "give,gave,given;donner",
    "know,knew,known;savoir",
    "leave,left,left;quitter",
    "quit,quit,quit;quitter",
    "read,read,read;lire",
    "rise,rose,risen;lever",
    "run,ran,run;courir",
    "say,said,said;dire",
    "show,showed,shown;montrer",
    "speak,spoke,spoken;parler",
    "spell,spelt,spelt;épeler",
    "understand,understood,understood;comprendre",
    "win,won,won;gagner",
  };

  public final static String[] verbs4 = {
    "bet,bet,bet;parier",
    "fight,fought,fought;se battre",
    "forget,forgot,forgotten;oublier",
    "hide,hid,hidden;cacher",
    "hold,held,held;tenir",
    "hurt,hurt,hurt;blesser",
    "lend,lent,lent;prêter",
    "let,let,let;laisser",
    "mean,meant,meant;signifier",
    "pay,paid,paid;payer",
    "ring,rang,rung;sonner",
    "spend,spent,spent;dépenser",
    "spill,spilt,spilt;renverser",
    "stick,stuck,stuck;coller",
    "tear,tore,torn;déchirer",
    "throw,threw,thrown;jeter",
    "wake,woke,woken;réveiller",
  };

  /**
   * From this list on the arrays hold 18 entries instead of 17. The trailing comma after the last
   * entry adds no element.
   */
  public final static String[] verbs5 = {
    "arise,arose,arisen;survenir",
    "blow,blew,blown;souffler",
    "build,built,built;construire",
    "burn,burnt,burnt;brûler",
    "burst,burst,burst;éclater",
    "catch,caught,caught;attraper",
    "dive,dove,dived;plonger",
    "dream,dreamt,dreamt;rêver",
    "feel,felt,felt;ressentir",
    "fly,flew,flown;voler",
    "forgive,forgave,forgiven;pardonner",
    "grow,grew,grown;grandir",
    "sew,sewed,sewn;coudre",
    "shine,shone,shone;briller",
    "sink,sank,sunk;couler",
    "sit,sat,sat;s'asseoir",
    "steal,stole,stolen;dérober",
    "swim,swam,swum;nager",
  };

  /**
   * Several entries repeat one form in all three slots (forecast, set, wet), so identical forms
   * within an entry are valid data.
   */
  public final static String[] verbs6 = {
    "awake,awoke,awoken;se réveiller",
    "beat,beat,beaten;battre",
    "bid,bade,bidden;enchérir",
    "deal,dealt,dealt;distribuer",
    "forbid,forbad,forbidden;interdire",
    "forecast,forecast,forecast;prévoir",
    "keep,kept,kept;garder",
    "lay,laid,laid;poser",
    "light,lit,lit;allumer",
    "saw,sawed,sawn;scier",
    "set,set,set;fixer",
    "shoot,shot,shot;tirer un projectile",
    "shrink,shrank,shrunk;rétrécir",
    "slide,slid,slid;glisser",
    "stand,stood,stood;se tenir debout",
    "strike,struck,struck;frapper",
    "undergo,underwent,undergone;subir",
    "wet,wet,wet;mouiller",
  };

  public final static String[] verbs7 = {
    "bear,bore,born;supporter",
    "bend,bent,bent;plier",
    "bite,bit,bitten;mordre",
    "bleed,bled,bled;saigner",
    "cast,cast,cast;distribuer un rôle",
    "dig,dug,dug;creuser",
    "foresee,foresaw,foreseen;présager",
    "freeze,froze,frozen;geler",
    "hear,heard,heard;entendre",
    "lead,led,led;guider",
    "lie,lay,lain;s'allonger",
    "overcome,overcame,overcome;surmonter",
    "prove,proved,proven;prouver",
    "rid,rid,rid;débarrasser",
    "shake,shook,shaken;secouer",
    "shear,sheared,shorn;cisailler",
    "swear,swore,sworn;jurer",
    "sweep,swept,swept;balayer",
  };

  /**
   * Within this list répandre and bondir each appear twice on the French side (shed/spread and
   * leap/spring).
   */
  public final static String[] verbs8 = {
    "broadcast,broadcast,broadcast;émettre",
    "leap,leapt,leapt;bondir",
    "mow,mowed,mown;tondre",
    "relay,relaid,relaid;relayer",
    "seek,sought,sought;rechercher",
    "shed,shed,shed;répandre",
    "shoe,shod,shod;chausser",
    "slit,slit,slit;fendre",
    "sow,sowed,sown;semer",
    "speed,sped,sped;aller vite",
    "spit,spit,spit;cracher",
    "spread,spread,spread;répandre",
    "spring,sprang,sprung;bondir",
    "strive,strove,striven;s'efforcer",
    "sweat,sweat,sweat;transpirer",
    "thrive,throve,thriven;prospérer",
    "weep,wept,wept;pleurer",
    "wind,wound,wound;enrouler",
  };

  public final static String[] verbs9 = {
    "cling,clung,clung;s'accrocher",
    "creep,crept,crept;ramper",
    "fling,flung,flung;lancer",
    "grind,ground,ground;moudre",
    "hang,hung,hung;pendre",
    "lean,leant,leant;pencher",
    "partake,partook,partaken;prendre part à",
    "preset,preset,preset;programmer",
    "rend,rent,rent;déchirer",
    "slink,slunk,slunk;aller furtivement",
    "spin,spun,spun;tournoyer",
    "split,split,split;fendre",
    "sting,stung,stung;piquer",
    "swell,swelled,swollen;enfler",
    "swing,swung,swung;se balancer",
    "thrust,thrust,thrust;enfoncer",
    "weave,wove,woven;tisser",
    "withdraw,withdrew,withdrawn;retirer",
  };

  public final static String[] verbs10 = {
    "abide,abode,abode;respecter",
    "beget,begot,begotten;engendrer",
    "breed,bred,bred;se reproduire",
    "chide,chode,chidden;gronder",
    "clothe,clad,clad;recouvrir d'un tissu",
    "dwell,dwelt,dwelt;résider",
    "flee,fled,fled;s'enfuir",
    "forsake,forsook,forsaken;abandonner",
    "kneel,knelt,knelt;s'agenouiller",
    "offset,offset,offset;compenser",
    "plead,pled,pled;plaider",
    "slay,slew,slain;assassiner",
    "spoil,spoilt,spoilt;gâcher",
    "stink,stank,stunk;puer",
    "strew,strewed,strewn;éparpiller",
    "tread,trod,trodden;écraser",
    "typeset,typeset,typeset;composer",
    "wring,wrung,wrung;tordre",
  };

  /**
   * Returns the verb list for a card list id, or null if the id is unknown.
   */
  public static String[] getListFromCard(int listId) {

    // Starts as null so an id matching no branch returns null. The ifs are independent rather than
    // chained, but the ids are distinct, so at most one assigns.
    String[] ret = null;

    if (listId == CARD_LIST1)
      ret = verbs1;

    if (listId == CARD_LIST2)
      ret = verbs2;

    if (listId == CARD_LIST3)
      ret = verbs3;

    if (listId == CARD_LIST4)
      ret = verbs4;

    if (listId == CARD_LIST5)
      ret = verbs5;

    // The shared static array itself is returned, not a copy. final only fixes the field
    // reference, so a caller writing into the result changes the list for every later caller.
    return ret;
  }

}
