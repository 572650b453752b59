/*
 * Holds one group of mutable public integer ids; the semicolon after the class body is an empty
 * declaration with no effect.
 */
package app.res;

/** Style resource ids. */
public abstract class StyleIds {

  /**
   * Values rise strictly from 2131952017 to 2131952785 in declaration order, so no two fields
   * share a value.
   */
  public static int styleItemA = 2131952017;
  public static int styleItemB = 2131952065;
  public static int styleItemC = 2131952129;
  public static int styleItemD = 2131952166;
  public static int styleItemE = 2131952211;
  public static int styleItemF = 2131952417;
  public static int styleItemG = 2131952484;
  public static int styleItemH = 2131952490;
  public static int styleItemI = 2131952491;
  public static int styleItemJ = 2131952492;
  public static int styleItemK = 2131952634;
  public static int styleItemL = 2131952676;
  public static int styleItemM = 2131952677;
  public static int styleItemN = 2131952685;
  public static int styleItemO = 2131952699;
  public static int styleItemP = 2131952709;
  public static int styleItemQ = 2131952710;
  public static int styleItemR = 2131952717;
  public static int styleItemS = 2131952718;
  public static int styleItemT = 2131952777;
  public static int styleItemU = 2131952785;
};
