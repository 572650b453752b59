/*
 * Holds two groups of mutable public integer ids in an abstract class; since they are not final,
 * they are read at access time rather than fixed into callers.
 */
package app.res;

public abstract class StringIds {
  /**
   * Item group: values rise strictly from 2131886121 to 2131886349, including the consecutive run
   * 2131886307 to 2131886312 for K to P.
   */
  public static int stringItemA = 2131886121;
  public static int stringItemB = 2131886133;
  public static int stringItemC = 2131886134;
  public static int stringItemD = 2131886135;
  public static int stringItemE = 2131886137;
  public static int stringItemF = 2131886168;
  public static int stringItemG = 2131886221;
  public static int stringItemH = 2131886241;
  public static int stringItemI = 2131886255;
  public static int stringItemJ = 2131886298;
  public static int stringItemK = 2131886307;
  public static int stringItemL = 2131886308;
  public static int stringItemM = 2131886309;
  public static int stringItemN = 2131886310;
  public static int stringItemO = 2131886311;
  public static int stringItemP = 2131886312;
  public static int stringItemQ = 2131886323;
  public static int stringItemR = 2131886324;
  public static int stringItemS = 2131886329;
  public static int stringItemT = 2131886330;
  public static int stringItemU = 2131886338;
  public static int stringItemV = 2131886345;
  public static int stringItemW = 2131886346;
  public static int stringItemX = 2131886347;
  public static int stringItemY = 2131886348;
  public static int stringItemZ = 2131886349;


  /**
   * Set group: two values above every item value, 2131886381 and 2131886414.
   */
  public static int stringSetA = 2131886381;
  public static int stringSetB = 2131886414;

}
