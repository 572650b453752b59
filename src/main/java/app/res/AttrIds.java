/*
 * Holds two groups of integer ids as public static fields that are not final. Readers therefore
 * fetch the current value at run time rather than a copy fixed at compile time, and any code may
 * reassign a field for all readers. The class is abstract, so it cannot be created directly.
 */
package app.res;

/**
 * Attribute resource ids.
 */
public abstract class AttrIds {
  /**
   * Set group: values rise strictly from 2130969531 to 2130970013 in declaration order, so no two
   * fields in the group share a value, and all lie above the item group below.
   */
  public static int attrSetA = 2130969531;
  public static int attrSetB = 2130969532;
  public static int attrSetC = 2130969534;
  public static int attrSetD = 2130969536;
  public static int attrSetE = 2130969537;
  public static int attrSetF = 2130969538;
  public static int attrSetG = 2130969543;
  public static int attrSetH = 2130969544;
  public static int attrSetI = 2130969546;
  public static int attrSetJ = 2130969549;
  public static int attrSetK = 2130969577;
  public static int attrSetL = 2130969647;
  public static int attrSetM = 2130969801;
  public static int attrSetN = 2130969802;
  public static int attrSetO = 2130969803;
  public static int attrSetP = 2130969828;
  public static int attrSetQ = 2130969829;
  public static int attrSetR = 2130969883;
  public static int attrSetS = 2130969904;
  public static int attrSetT = 2130969922;
  public static int attrSetU = 2130969935;
  public static int attrSetV = 2130969953;
  public static int attrSetW = 2130969965;
  public static int attrSetX = 2130970013;

  /**
   * Item group: values also rise strictly, from 2130968652 to 2130969528. The group is declared
   * after the set group even though its values are lower; declaration order has no effect on the
   * values.
   */
  public static int attrItemA = 2130968652;
  public static int attrItemB = 2130968680;
  public static int attrItemC = 2130968720;
  public static int attrItemD = 2130968722;
  public static int attrItemE = 2130968783;
  public static int attrItemF = 2130968813;
  public static int attrItemG = 2130968880;
  public static int attrItemH = 2130968881;
  public static int attrItemI = 2130968883;
  public static int attrItemJ = 2130968899;
  public static int attrItemK = 2130968908;
  public static int attrItemL = 2130968915;
  public static int attrItemM = 2130968922;
  public static int attrItemN = 2130969068;
  public static int attrItemO = 2130969070;
  public static int attrItemP = 2130969071;
  public static int attrItemQ = 2130969072;
  public static int attrItemR = 2130969074;
  public static int attrItemS = 2130969247;
  public static int attrItemT = 2130969248;
  public static int attrItemU = 2130969456;
  public static int attrItemV = 2130969457;
  public static int attrItemW = 2130969470;
  public static int attrItemX = 2130969478;
  public static int attrItemY = 2130969492;
  public static int attrItemZ = 2130969528;
}
