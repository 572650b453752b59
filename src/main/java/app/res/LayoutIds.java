/*
 * Holds one group of mutable public integer ids; since the fields are not final, a reassignment by
 * any code is seen by all later readers. The semicolon after the closing brace is an empty
 * declaration and has no effect.
 */
package app.res;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
  /**
   * Values rise strictly from 2131558434 to 2131558574 in short runs of consecutive numbers, with
   * gaps between runs; for example, A to E run from 2131558434 through 2131558438.
   */
  public static int layoutItemA = 2131558434;
  public static int layoutItemB = 2131558435;
  public static int layoutItemC = 2131558436;
  public static int layoutItemD = 2131558437;
  public static int layoutItemE = 2131558438;
  public static int layoutItemF = 2131558445;
  public static int layoutItemG = 2131558446;
  public static int layoutItemH = 2131558447;
  public static int layoutItemI = 2131558543;
  public static int layoutItemJ = 2131558544;
  public static int layoutItemK = 2131558545;
  public static int layoutItemL = 2131558547;
  public static int layoutItemM = 2131558548;
  public static int layoutItemN = 2131558549;
  public static int layoutItemO = 2131558558;
  public static int layoutItemP = 2131558559;
  public static int layoutItemQ = 2131558560;
  public static int layoutItemR = 2131558562;
  public static int layoutItemS = 2131558564;
  public static int layoutItemT = 2131558567;
  public static int layoutItemU = 2131558568;
  public static int layoutItemV = 2131558569;
  public static int layoutItemW = 2131558570;
  public static int layoutItemX = 2131558573;
  public static int layoutItemY = 2131558574;
};
