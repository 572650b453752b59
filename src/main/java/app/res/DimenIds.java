/*
 * Holds three groups of mutable public static integer ids in an abstract class. Because the fields
 * are not final, readers get the value current at access time, and a reassignment anywhere is seen
 * by all readers.
 */
package app.res;

public abstract class DimenIds {
  /**
   * First item group: values rise strictly from 2131166067 to 2131166584, so no two share a value,
   * and dimenItemZ ends exactly one below where the set group starts.
   */
  public static int dimenItemA = 2131166067;
  public static int dimenItemB = 2131166077;
  public static int dimenItemC = 2131166092;
  public static int dimenItemD = 2131166093;
  public static int dimenItemE = 2131166096;
  public static int dimenItemF = 2131166098;
  public static int dimenItemG = 2131166099;
  public static int dimenItemH = 2131166188;
  public static int dimenItemI = 2131166189;
  public static int dimenItemJ = 2131166192;
  public static int dimenItemK = 2131166193;
  public static int dimenItemL = 2131166194;
  public static int dimenItemM = 2131166197;
  public static int dimenItemN = 2131166201;
  public static int dimenItemO = 2131166203;
  public static int dimenItemP = 2131166253;
  public static int dimenItemQ = 2131166255;
  public static int dimenItemR = 2131166257;
  public static int dimenItemS = 2131166258;
  public static int dimenItemT = 2131166349;
  public static int dimenItemU = 2131166567;
  public static int dimenItemV = 2131166568;
  public static int dimenItemW = 2131166569;
  public static int dimenItemX = 2131166575;
  public static int dimenItemY = 2131166583;
  public static int dimenItemZ = 2131166584;



  /**
   * Set group: continues upward from 2131166585 to 2131166693 without overlapping the groups
   * before or after it.
   */
  public static int dimenSetA = 2131166585;
  public static int dimenSetB = 2131166586;
  public static int dimenSetC = 2131166587;
  public static int dimenSetD = 2131166588;
  public static int dimenSetE = 2131166589;
  public static int dimenSetF = 2131166590;
  public static int dimenSetG = 2131166591;
  public static int dimenSetH = 2131166592;
  public static int dimenSetI = 2131166596;
  public static int dimenSetJ = 2131166597;
  public static int dimenSetK = 2131166603;
  public static int dimenSetL = 2131166604;
  public static int dimenSetM = 2131166606;
  public static int dimenSetN = 2131166644;
  public static int dimenSetO = 2131166645;
  public static int dimenSetP = 2131166647;
  public static int dimenSetQ = 2131166651;
  public static int dimenSetR = 2131166652;
  public static int dimenSetS = 2131166653;
  public static int dimenSetT = 2131166665;
  public static int dimenSetU = 2131166666;
  public static int dimenSetV = 2131166667;
  public static int dimenSetW = 2131166668;
  public static int dimenSetX = 2131166669;
  public static int dimenSetY = 2131166691;
  public static int dimenSetZ = 2131166693;

  /**
   * Last item group, from 2131166722 upward; values rise in declaration order until the final pair
   * below.
   */
  public static int dimenItemA0 = 2131166722;
  public static int dimenItemB0 = 2131166756;
  public static int dimenItemC0 = 2131166769;
  public static int dimenItemD0 = 2131166782;
  public static int dimenItemE0 = 2131166783;
  /**
   * dimenItemG0 is declared before dimenItemF0 though its value is one higher; both are set from
   * literals, so the order in which they initialize changes nothing.
   */
  public static int dimenItemG0 = 2131166785;
  public static int dimenItemF0 = 2131166784;




}
