/*
 * Holds two groups of mutable public integer ids in an abstract class. The fields are not final,
 * so readers see the value current at access time and a reassignment anywhere reaches all readers.
 * Declaration order does not matter, since each field is set from a literal.
 */
package app.res;

/** View ids. */
public abstract class ViewIds {
    /**
     * Set group: values rise strictly from 2131362405 to 2131362752. Although this group is
     * declared first, it begins one above the last value of the item group below.
     */
    public static int viewSetA = 2131362405;
    public static int viewSetB = 2131362406;
    public static int viewSetC = 2131362407;
    public static int viewSetD = 2131362410;
    public static int viewSetE = 2131362417;
    public static int viewSetF = 2131362419;
    public static int viewSetG = 2131362423;
    public static int viewSetH = 2131362592;
    public static int viewSetI = 2131362621;
    public static int viewSetJ = 2131362622;
    public static int viewSetK = 2131362697;
    public static int viewSetL = 2131362698;
    public static int viewSetM = 2131362701;
    public static int viewSetN = 2131362702;
    public static int viewSetO = 2131362703;
    public static int viewSetP = 2131362704;
    public static int viewSetQ = 2131362705;
    public static int viewSetR = 2131362706;
    public static int viewSetS = 2131362721;
    public static int viewSetT = 2131362752;

    /**
     * Item group: values rise strictly from 2131362009 to 2131362404, so no item value reaches the
     * set group and no two fields in either group share a value.
     */
    public static int viewItemA = 2131362009;
    public static int viewItemB = 2131362027;
    public static int viewItemC = 2131362030;
    public static int viewItemD = 2131362049;
    public static int viewItemE = 2131362057;
    public static int viewItemF = 2131362081;
    public static int viewItemG = 2131362083;
    public static int viewItemH = 2131362084;
    public static int viewItemI = 2131362232;
    public static int viewItemJ = 2131362317;
    public static int viewItemK = 2131362367;
    public static int viewItemL = 2131362368;
    public static int viewItemM = 2131362369;
    public static int viewItemN = 2131362372;
    public static int viewItemO = 2131362374;
    public static int viewItemP = 2131362375;
    public static int viewItemQ = 2131362377;
    public static int viewItemR = 2131362384;
    public static int viewItemS = 2131362392;
    public static int viewItemT = 2131362394;
    public static int viewItemU = 2131362395;
    public static int viewItemV = 2131362396;
    public static int viewItemW = 2131362397;
    public static int viewItemX = 2131362402;
    public static int viewItemY = 2131362403;
    public static int viewItemZ = 2131362404;
}
