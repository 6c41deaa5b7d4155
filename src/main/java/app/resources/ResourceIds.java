/*
 * Holds two kinds of fixed integer data: int constants of the form STYLEABLE_N_INDEX_k whose value
 * is always k, and int arrays STYLEABLE_1 to STYLEABLE_135 filled once in the static initializer
 * at the end of the class. For every index constant declared here, k is below the length of the
 * array with the same N, so the constant can serve as a position in that array. For example,
 * STYLEABLE_26 has 42 entries and its highest named position is 41. There are no methods and no
 * instance state, and nothing in the class changes a value after the static initializer has run.
 * Many arrays share values, and a few repeat another array's values or a slice of them, but each
 * array literal builds its own separate object.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed, and every member is static, so the data is reached
 * through the class name alone. Each int constant is initialized with a constant expression, which
 * makes it a compile-time constant. Code compiled against such a constant gets the number copied
 * in, so after a value here changes, every class that uses it must be recompiled to see the new
 * number.
 */
public final class ResourceIds {
	/**
	 * Positions in STYLEABLE_11, which has eight entries, so these eight constants cover it from 0
	 * to 7 with no gap. Worked example: STYLEABLE_11[STYLEABLE_11_INDEX_3] yields 2130968970, and
	 * INDEX_7 reaches the last entry, 2130969641. Reading position 8 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int STYLEABLE_11_INDEX_0 = 0;
	public static final int STYLEABLE_11_INDEX_1 = 1;
	public static final int STYLEABLE_11_INDEX_2 = 2;
	public static final int STYLEABLE_11_INDEX_3 = 3;
	public static final int STYLEABLE_11_INDEX_4 = 4;
	public static final int STYLEABLE_11_INDEX_5 = 5;
	public static final int STYLEABLE_11_INDEX_6 = 6;
	public static final int STYLEABLE_11_INDEX_7 = 7;
	/**
	 * Positions in the three-entry STYLEABLE_13, whose values 2130969286, 2130969287 and
	 * 2130969288 happen to be consecutive, so here the value at INDEX_k equals 2130969286 plus k.
	 * That arithmetic is a property of these three values, not of the index scheme.
	 */
	public static final int STYLEABLE_13_INDEX_0 = 0;
	public static final int STYLEABLE_13_INDEX_1 = 1;
	public static final int STYLEABLE_13_INDEX_2 = 2;
	/**
	 * Positions in STYLEABLE_19, twelve entries named 0 through 11. The values are not
	 * consecutive: INDEX_5 gives 2130968673 but INDEX_6 jumps to 2130969144, so a position can
	 * only be turned into a value by reading the array.
	 */
	public static final int STYLEABLE_19_INDEX_0 = 0;
	public static final int STYLEABLE_19_INDEX_1 = 1;
	public static final int STYLEABLE_19_INDEX_2 = 2;
	public static final int STYLEABLE_19_INDEX_3 = 3;
	public static final int STYLEABLE_19_INDEX_4 = 4;
	public static final int STYLEABLE_19_INDEX_5 = 5;
	public static final int STYLEABLE_19_INDEX_6 = 6;
	public static final int STYLEABLE_19_INDEX_7 = 7;
	public static final int STYLEABLE_19_INDEX_8 = 8;
	public static final int STYLEABLE_19_INDEX_9 = 9;
	public static final int STYLEABLE_19_INDEX_10 = 10;
	public static final int STYLEABLE_19_INDEX_11 = 11;
	/**
	 * Positions in STYLEABLE_23, which holds 22 entries while the constants here name 0 to 20, so
	 * the entry at position 21, 2130969584, is reached only by its plain number. Positions 13 to
	 * 19 hold the same seven values, in the same order, as all of STYLEABLE_57. As a result,
	 * STYLEABLE_23_INDEX_13 and index 0 of STYLEABLE_57 both lead to 2130969335.
	 */
	public static final int STYLEABLE_23_INDEX_0 = 0;
	public static final int STYLEABLE_23_INDEX_1 = 1;
	public static final int STYLEABLE_23_INDEX_2 = 2;
	public static final int STYLEABLE_23_INDEX_3 = 3;
	public static final int STYLEABLE_23_INDEX_4 = 4;
	public static final int STYLEABLE_23_INDEX_5 = 5;
	public static final int STYLEABLE_23_INDEX_6 = 6;
	public static final int STYLEABLE_23_INDEX_7 = 7;
	public static final int STYLEABLE_23_INDEX_8 = 8;
	public static final int STYLEABLE_23_INDEX_9 = 9;
	public static final int STYLEABLE_23_INDEX_10 = 10;
	public static final int STYLEABLE_23_INDEX_11 = 11;
	public static final int STYLEABLE_23_INDEX_12 = 12;
	public static final int STYLEABLE_23_INDEX_13 = 13;
	public static final int STYLEABLE_23_INDEX_14 = 14;
	public static final int STYLEABLE_23_INDEX_15 = 15;
	public static final int STYLEABLE_23_INDEX_16 = 16;
	public static final int STYLEABLE_23_INDEX_17 = 17;
	public static final int STYLEABLE_23_INDEX_18 = 18;
	public static final int STYLEABLE_23_INDEX_19 = 19;
	public static final int STYLEABLE_23_INDEX_20 = 20;
	/**
	 * Positions in STYLEABLE_26, a 42-entry array. Its first seven entries are the smaller values
	 * starting at 16842804 and the rest start at 2130968754, so INDEX_0 through INDEX_6 select the
	 * first group and INDEX_7 onward the second. Named positions run 0 to 37 and then 39 to 41, so
	 * position 38, which holds 2130969584, carries no constant in this class.
	 */
	public static final int STYLEABLE_26_INDEX_0 = 0;
	public static final int STYLEABLE_26_INDEX_1 = 1;
	public static final int STYLEABLE_26_INDEX_2 = 2;
	public static final int STYLEABLE_26_INDEX_3 = 3;
	public static final int STYLEABLE_26_INDEX_4 = 4;
	public static final int STYLEABLE_26_INDEX_5 = 5;
	public static final int STYLEABLE_26_INDEX_6 = 6;
	public static final int STYLEABLE_26_INDEX_7 = 7;
	public static final int STYLEABLE_26_INDEX_8 = 8;
	public static final int STYLEABLE_26_INDEX_9 = 9;
	public static final int STYLEABLE_26_INDEX_10 = 10;
	public static final int STYLEABLE_26_INDEX_11 = 11;
	public static final int STYLEABLE_26_INDEX_12 = 12;
	public static final int STYLEABLE_26_INDEX_13 = 13;
	public static final int STYLEABLE_26_INDEX_14 = 14;
	public static final int STYLEABLE_26_INDEX_15 = 15;
	public static final int STYLEABLE_26_INDEX_16 = 16;
	public static final int STYLEABLE_26_INDEX_17 = 17;
	public static final int STYLEABLE_26_INDEX_18 = 18;
	public static final int STYLEABLE_26_INDEX_19 = 19;
	public static final int STYLEABLE_26_INDEX_20 = 20;
	public static final int STYLEABLE_26_INDEX_21 = 21;
	public static final int STYLEABLE_26_INDEX_22 = 22;
	public static final int STYLEABLE_26_INDEX_23 = 23;
	public static final int STYLEABLE_26_INDEX_24 = 24;
	public static final int STYLEABLE_26_INDEX_25 = 25;
	public static final int STYLEABLE_26_INDEX_26 = 26;
	public static final int STYLEABLE_26_INDEX_27 = 27;
	public static final int STYLEABLE_26_INDEX_28 = 28;
	public static final int STYLEABLE_26_INDEX_29 = 29;
	public static final int STYLEABLE_26_INDEX_30 = 30;
	public static final int STYLEABLE_26_INDEX_31 = 31;
	public static final int STYLEABLE_26_INDEX_32 = 32;
	public static final int STYLEABLE_26_INDEX_33 = 33;
	public static final int STYLEABLE_26_INDEX_34 = 34;
	public static final int STYLEABLE_26_INDEX_35 = 35;
	public static final int STYLEABLE_26_INDEX_36 = 36;
	public static final int STYLEABLE_26_INDEX_37 = 37;
	/**
	 * Numbering picks up again after position 38: INDEX_39 selects 2130969591, INDEX_40 selects
	 * 2130969744 and INDEX_41 the final entry, 2130969759. Inserting a value into STYLEABLE_26
	 * ahead of these would shift each of them, so the array and these constants have to change
	 * together.
	 */
	public static final int STYLEABLE_26_INDEX_39 = 39;
	public static final int STYLEABLE_26_INDEX_40 = 40;
	public static final int STYLEABLE_26_INDEX_41 = 41;
	/**
	 * Positions in the seven-entry STYLEABLE_27, where 2130969610 sits at INDEX_6. STYLEABLE_72
	 * also holds 2130969610, but at its position 2. The same value can sit at a different position
	 * in each array, so an index constant only means something against its own array.
	 */
	public static final int STYLEABLE_27_INDEX_0 = 0;
	public static final int STYLEABLE_27_INDEX_1 = 1;
	public static final int STYLEABLE_27_INDEX_2 = 2;
	public static final int STYLEABLE_27_INDEX_3 = 3;
	public static final int STYLEABLE_27_INDEX_4 = 4;
	public static final int STYLEABLE_27_INDEX_5 = 5;
	public static final int STYLEABLE_27_INDEX_6 = 6;
	/**
	 * Positions in the two-entry STYLEABLE_29: INDEX_0 gives 2130968792 and INDEX_1 gives
	 * 2130968795.
	 */
	public static final int STYLEABLE_29_INDEX_0 = 0;
	public static final int STYLEABLE_29_INDEX_1 = 1;
	/**
	 * Positions in STYLEABLE_30. Its middle entry, 2130969366, is also the only entry of
	 * STYLEABLE_102. So STYLEABLE_30[STYLEABLE_30_INDEX_1] and
	 * STYLEABLE_102[STYLEABLE_102_INDEX_0] hold equal values even though they come from two
	 * separate arrays.
	 */
	public static final int STYLEABLE_30_INDEX_0 = 0;
	public static final int STYLEABLE_30_INDEX_1 = 1;
	public static final int STYLEABLE_30_INDEX_2 = 2;
	/**
	 * Positions in the two-entry STYLEABLE_45. STYLEABLE_47 holds only 2130968680, the same value
	 * as position 0 here, so INDEX_0 of either array reaches that number. INDEX_1 fits only
	 * STYLEABLE_45 and would be out of range on STYLEABLE_47.
	 */
	public static final int STYLEABLE_45_INDEX_0 = 0;
	public static final int STYLEABLE_45_INDEX_1 = 1;
	/**
	 * Positions in STYLEABLE_46, which has 37 entries. Named positions are 0 to 7, 28 to 32, 35
	 * and 36. Positions 8 to 27, which hold the consecutive run 2130969017 to 2130969036, and
	 * positions 33 and 34 have no constant here. INDEX_7 gives 2130969016, one below the start of
	 * that run.
	 */
	public static final int STYLEABLE_46_INDEX_0 = 0;
	public static final int STYLEABLE_46_INDEX_1 = 1;
	public static final int STYLEABLE_46_INDEX_2 = 2;
	public static final int STYLEABLE_46_INDEX_3 = 3;
	public static final int STYLEABLE_46_INDEX_4 = 4;
	public static final int STYLEABLE_46_INDEX_5 = 5;
	public static final int STYLEABLE_46_INDEX_6 = 6;
	public static final int STYLEABLE_46_INDEX_7 = 7;
	/**
	 * INDEX_28 sits right after the run that ends at position 27 and selects 2130969133; INDEX_32
	 * selects 2130969556.
	 */
	public static final int STYLEABLE_46_INDEX_28 = 28;
	public static final int STYLEABLE_46_INDEX_29 = 29;
	public static final int STYLEABLE_46_INDEX_30 = 30;
	public static final int STYLEABLE_46_INDEX_31 = 31;
	public static final int STYLEABLE_46_INDEX_32 = 32;
	/**
	 * INDEX_35 selects 2130969591 and INDEX_36 the last entry, 2130969849; positions 33 and 34
	 * between them hold 2130969581 and 2130969584.
	 */
	public static final int STYLEABLE_46_INDEX_35 = 35;
	public static final int STYLEABLE_46_INDEX_36 = 36;
	/**
	 * Only position of the one-entry STYLEABLE_47; any other index on that array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int STYLEABLE_47_INDEX_0 = 0;
	/**
	 * Positions in STYLEABLE_48: INDEX_0 gives 2130969199 and INDEX_1 gives 2130969294.
	 */
	public static final int STYLEABLE_48_INDEX_0 = 0;
	public static final int STYLEABLE_48_INDEX_1 = 1;
	/**
	 * Positions in STYLEABLE_51. Its first two entries, 16843017 and 16843264, come from the
	 * smaller range and its last, 2130969086, from the larger one. In each array of this class
	 * that mixes the two ranges, the smaller values come first.
	 */
	public static final int STYLEABLE_51_INDEX_0 = 0;
	public static final int STYLEABLE_51_INDEX_1 = 1;
	public static final int STYLEABLE_51_INDEX_2 = 2;
	/**
	 * Positions in STYLEABLE_70: INDEX_0 gives 16843296, INDEX_1 gives 2130969606 and INDEX_2
	 * gives 2130969607.
	 */
	public static final int STYLEABLE_70_INDEX_0 = 0;
	public static final int STYLEABLE_70_INDEX_1 = 1;
	public static final int STYLEABLE_70_INDEX_2 = 2;
	/**
	 * Positions in STYLEABLE_71, 21 entries, named 0 to 16, 19 and 20. Positions 17 and 18 hold
	 * 2130969581 and 2130969584. That pair also sits side by side in STYLEABLE_23, STYLEABLE_26,
	 * STYLEABLE_46, STYLEABLE_75, STYLEABLE_96, STYLEABLE_110 and STYLEABLE_125, and makes up all
	 * of STYLEABLE_79.
	 */
	public static final int STYLEABLE_71_INDEX_0 = 0;
	public static final int STYLEABLE_71_INDEX_1 = 1;
	public static final int STYLEABLE_71_INDEX_2 = 2;
	public static final int STYLEABLE_71_INDEX_3 = 3;
	public static final int STYLEABLE_71_INDEX_4 = 4;
	public static final int STYLEABLE_71_INDEX_5 = 5;
	public static final int STYLEABLE_71_INDEX_6 = 6;
	public static final int STYLEABLE_71_INDEX_7 = 7;
	public static final int STYLEABLE_71_INDEX_8 = 8;
	public static final int STYLEABLE_71_INDEX_9 = 9;
	public static final int STYLEABLE_71_INDEX_10 = 10;
	public static final int STYLEABLE_71_INDEX_11 = 11;
	public static final int STYLEABLE_71_INDEX_12 = 12;
	public static final int STYLEABLE_71_INDEX_13 = 13;
	public static final int STYLEABLE_71_INDEX_14 = 14;
	public static final int STYLEABLE_71_INDEX_15 = 15;
	public static final int STYLEABLE_71_INDEX_16 = 16;
	/**
	 * INDEX_19 selects 2130969644 and INDEX_20 the last entry, 2130969645; STYLEABLE_75 and
	 * STYLEABLE_110 also end with these two values.
	 */
	public static final int STYLEABLE_71_INDEX_19 = 19;
	public static final int STYLEABLE_71_INDEX_20 = 20;
	/**
	 * Positions in STYLEABLE_72: INDEX_0 gives 2130968752, INDEX_1 gives 2130969578 and INDEX_2
	 * gives 2130969610.
	 */
	public static final int STYLEABLE_72_INDEX_0 = 0;
	public static final int STYLEABLE_72_INDEX_1 = 1;
	public static final int STYLEABLE_72_INDEX_2 = 2;
	/**
	 * Positions in STYLEABLE_73, ten entries, named 1 to 4 and 6 to 9. Position 0 holds 16843277
	 * and position 5 holds 2130969476, and neither has a constant here. Worked example: INDEX_1
	 * gives 2130968915, the first of four consecutive values running to 2130968918 at INDEX_4, and
	 * INDEX_6 gives 2130969539.
	 */
	public static final int STYLEABLE_73_INDEX_1 = 1;
	public static final int STYLEABLE_73_INDEX_2 = 2;
	public static final int STYLEABLE_73_INDEX_3 = 3;
	public static final int STYLEABLE_73_INDEX_4 = 4;
	public static final int STYLEABLE_73_INDEX_6 = 6;
	public static final int STYLEABLE_73_INDEX_7 = 7;
	public static final int STYLEABLE_73_INDEX_8 = 8;
	public static final int STYLEABLE_73_INDEX_9 = 9;
	/**
	 * Positions in STYLEABLE_74, ten entries named 0 to 9. Its first four values, 16843191 to
	 * 16843194, are the same four that occupy positions 1 to 4 of STYLEABLE_71. So INDEX_0 here
	 * and STYLEABLE_71_INDEX_1 lead to the same number, 16843191. INDEX_9 selects 2130969205.
	 */
	public static final int STYLEABLE_74_INDEX_0 = 0;
	public static final int STYLEABLE_74_INDEX_1 = 1;
	public static final int STYLEABLE_74_INDEX_2 = 2;
	public static final int STYLEABLE_74_INDEX_3 = 3;
	public static final int STYLEABLE_74_INDEX_4 = 4;
	public static final int STYLEABLE_74_INDEX_5 = 5;
	public static final int STYLEABLE_74_INDEX_6 = 6;
	public static final int STYLEABLE_74_INDEX_7 = 7;
	public static final int STYLEABLE_74_INDEX_8 = 8;
	public static final int STYLEABLE_74_INDEX_9 = 9;
	/**
	 * Positions in STYLEABLE_76. STYLEABLE_78 keeps this array's first and last values but drops
	 * the middle one, so 2130969850 is at INDEX_2 here but at INDEX_1 there. Using one array's
	 * constants on the other would read a different entry or, for INDEX_2, run past the end.
	 */
	public static final int STYLEABLE_76_INDEX_0 = 0;
	public static final int STYLEABLE_76_INDEX_1 = 1;
	public static final int STYLEABLE_76_INDEX_2 = 2;
	/**
	 * Positions in the two-entry STYLEABLE_78: INDEX_0 gives 2130968726 and INDEX_1 gives
	 * 2130969850.
	 */
	public static final int STYLEABLE_78_INDEX_0 = 0;
	public static final int STYLEABLE_78_INDEX_1 = 1;
	/**
	 * Positions in STYLEABLE_79, whose two values 2130969581 and 2130969584 are the pair found
	 * side by side in several larger arrays of this class.
	 */
	public static final int STYLEABLE_79_INDEX_0 = 0;
	public static final int STYLEABLE_79_INDEX_1 = 1;
	/**
	 * Positions in STYLEABLE_80. STYLEABLE_81 has the same length and the same values at positions
	 * 1 and 2, 16844159 and 2130969293. It differs only at position 0, where it holds 16842804
	 * instead of 16843958.
	 */
	public static final int STYLEABLE_80_INDEX_0 = 0;
	public static final int STYLEABLE_80_INDEX_1 = 1;
	public static final int STYLEABLE_80_INDEX_2 = 2;
	/**
	 * Positions in STYLEABLE_81. INDEX_0 gives 16842804, which is also the first entry of
	 * STYLEABLE_16, STYLEABLE_17, STYLEABLE_26, STYLEABLE_126 and STYLEABLE_128.
	 */
	public static final int STYLEABLE_81_INDEX_0 = 0;
	public static final int STYLEABLE_81_INDEX_1 = 1;
	public static final int STYLEABLE_81_INDEX_2 = 2;
	/**
	 * Positions in the five-entry STYLEABLE_83; INDEX_4 reaches the last value, 2130969786.
	 */
	public static final int STYLEABLE_83_INDEX_0 = 0;
	public static final int STYLEABLE_83_INDEX_1 = 1;
	public static final int STYLEABLE_83_INDEX_2 = 2;
	public static final int STYLEABLE_83_INDEX_3 = 3;
	public static final int STYLEABLE_83_INDEX_4 = 4;
	/**
	 * Only position of STYLEABLE_102, which holds 2130969366.
	 */
	public static final int STYLEABLE_102_INDEX_0 = 0;
	/**
	 * Only position of STYLEABLE_107, which holds 2130968687.
	 */
	public static final int STYLEABLE_107_INDEX_0 = 0;
	/**
	 * Positions in STYLEABLE_109, ten entries named 0 to 9. The values climb by one except between
	 * INDEX_4 and INDEX_5, where 2130968888 is followed by 2130968890. So from INDEX_5 on, the
	 * value is 2130968885 plus the index rather than 2130968884 plus it.
	 */
	public static final int STYLEABLE_109_INDEX_0 = 0;
	public static final int STYLEABLE_109_INDEX_1 = 1;
	public static final int STYLEABLE_109_INDEX_2 = 2;
	public static final int STYLEABLE_109_INDEX_3 = 3;
	public static final int STYLEABLE_109_INDEX_4 = 4;
	public static final int STYLEABLE_109_INDEX_5 = 5;
	public static final int STYLEABLE_109_INDEX_6 = 6;
	public static final int STYLEABLE_109_INDEX_7 = 7;
	public static final int STYLEABLE_109_INDEX_8 = 8;
	public static final int STYLEABLE_109_INDEX_9 = 9;
	/**
	 * Positions in STYLEABLE_113, eight entries. INDEX_0 gives the single smaller value 16843039,
	 * and INDEX_1 to INDEX_7 give the larger ones, ending with 2130969376.
	 */
	public static final int STYLEABLE_113_INDEX_0 = 0;
	public static final int STYLEABLE_113_INDEX_1 = 1;
	public static final int STYLEABLE_113_INDEX_2 = 2;
	public static final int STYLEABLE_113_INDEX_3 = 3;
	public static final int STYLEABLE_113_INDEX_4 = 4;
	public static final int STYLEABLE_113_INDEX_5 = 5;
	public static final int STYLEABLE_113_INDEX_6 = 6;
	public static final int STYLEABLE_113_INDEX_7 = 7;
	/**
	 * Positions in STYLEABLE_122, 26 entries named 0 to 25. Values rise by one from 2130969667 at
	 * INDEX_0 to 2130969688 at INDEX_21, then skip: INDEX_22 gives 2130969690 and INDEX_23 gives
	 * 2130969692. So value minus index stays the same only through position 21.
	 */
	public static final int STYLEABLE_122_INDEX_0 = 0;
	public static final int STYLEABLE_122_INDEX_1 = 1;
	public static final int STYLEABLE_122_INDEX_2 = 2;
	public static final int STYLEABLE_122_INDEX_3 = 3;
	public static final int STYLEABLE_122_INDEX_4 = 4;
	public static final int STYLEABLE_122_INDEX_5 = 5;
	public static final int STYLEABLE_122_INDEX_6 = 6;
	public static final int STYLEABLE_122_INDEX_7 = 7;
	public static final int STYLEABLE_122_INDEX_8 = 8;
	public static final int STYLEABLE_122_INDEX_9 = 9;
	public static final int STYLEABLE_122_INDEX_10 = 10;
	public static final int STYLEABLE_122_INDEX_11 = 11;
	public static final int STYLEABLE_122_INDEX_12 = 12;
	public static final int STYLEABLE_122_INDEX_13 = 13;
	public static final int STYLEABLE_122_INDEX_14 = 14;
	public static final int STYLEABLE_122_INDEX_15 = 15;
	public static final int STYLEABLE_122_INDEX_16 = 16;
	public static final int STYLEABLE_122_INDEX_17 = 17;
	public static final int STYLEABLE_122_INDEX_18 = 18;
	public static final int STYLEABLE_122_INDEX_19 = 19;
	public static final int STYLEABLE_122_INDEX_20 = 20;
	public static final int STYLEABLE_122_INDEX_21 = 21;
	public static final int STYLEABLE_122_INDEX_22 = 22;
	public static final int STYLEABLE_122_INDEX_23 = 23;
	public static final int STYLEABLE_122_INDEX_24 = 24;
	public static final int STYLEABLE_122_INDEX_25 = 25;
	/**
	 * Positions in STYLEABLE_123, 16 entries, named 0 to 10, 12 and 14. Position 11 holds
	 * 16844165, position 13 holds 2130969083 and position 15 holds 2130969754, none with a
	 * constant here. INDEX_10 selects 16843692, the last of the smaller values.
	 */
	public static final int STYLEABLE_123_INDEX_0 = 0;
	public static final int STYLEABLE_123_INDEX_1 = 1;
	public static final int STYLEABLE_123_INDEX_2 = 2;
	public static final int STYLEABLE_123_INDEX_3 = 3;
	public static final int STYLEABLE_123_INDEX_4 = 4;
	public static final int STYLEABLE_123_INDEX_5 = 5;
	public static final int STYLEABLE_123_INDEX_6 = 6;
	public static final int STYLEABLE_123_INDEX_7 = 7;
	public static final int STYLEABLE_123_INDEX_8 = 8;
	public static final int STYLEABLE_123_INDEX_9 = 9;
	public static final int STYLEABLE_123_INDEX_10 = 10;
	/**
	 * INDEX_12 selects 2130969074, the first of the larger values, and INDEX_14 selects
	 * 2130969699.
	 */
	public static final int STYLEABLE_123_INDEX_12 = 12;
	public static final int STYLEABLE_123_INDEX_14 = 14;
	/**
	 * Only position of STYLEABLE_124, which holds 2130969749.
	 */
	public static final int STYLEABLE_124_INDEX_0 = 0;
	/**
	 * Positions in STYLEABLE_125, which has 67 entries and the most named positions in this class:
	 * 0 to 56 and 59 to 66. INDEX_0 to INDEX_6 select its seven smaller values, from 16842766 to
	 * 16843098, and INDEX_7 starts the larger ones at 2130968701.
	 */
	public static final int STYLEABLE_125_INDEX_0 = 0;
	public static final int STYLEABLE_125_INDEX_1 = 1;
	public static final int STYLEABLE_125_INDEX_2 = 2;
	public static final int STYLEABLE_125_INDEX_3 = 3;
	public static final int STYLEABLE_125_INDEX_4 = 4;
	public static final int STYLEABLE_125_INDEX_5 = 5;
	public static final int STYLEABLE_125_INDEX_6 = 6;
	public static final int STYLEABLE_125_INDEX_7 = 7;
	public static final int STYLEABLE_125_INDEX_8 = 8;
	public static final int STYLEABLE_125_INDEX_9 = 9;
	public static final int STYLEABLE_125_INDEX_10 = 10;
	public static final int STYLEABLE_125_INDEX_11 = 11;
	public static final int STYLEABLE_125_INDEX_12 = 12;
	public static final int STYLEABLE_125_INDEX_13 = 13;
	public static final int STYLEABLE_125_INDEX_14 = 14;
	public static final int STYLEABLE_125_INDEX_15 = 15;
	public static final int STYLEABLE_125_INDEX_16 = 16;
	public static final int STYLEABLE_125_INDEX_17 = 17;
	public static final int STYLEABLE_125_INDEX_18 = 18;
	public static final int STYLEABLE_125_INDEX_19 = 19;
	public static final int STYLEABLE_125_INDEX_20 = 20;
	public static final int STYLEABLE_125_INDEX_21 = 21;
	public static final int STYLEABLE_125_INDEX_22 = 22;
	public static final int STYLEABLE_125_INDEX_23 = 23;
	public static final int STYLEABLE_125_INDEX_24 = 24;
	public static final int STYLEABLE_125_INDEX_25 = 25;
	public static final int STYLEABLE_125_INDEX_26 = 26;
	public static final int STYLEABLE_125_INDEX_27 = 27;
	public static final int STYLEABLE_125_INDEX_28 = 28;
	public static final int STYLEABLE_125_INDEX_29 = 29;
	public static final int STYLEABLE_125_INDEX_30 = 30;
	public static final int STYLEABLE_125_INDEX_31 = 31;
	public static final int STYLEABLE_125_INDEX_32 = 32;
	public static final int STYLEABLE_125_INDEX_33 = 33;
	public static final int STYLEABLE_125_INDEX_34 = 34;
	public static final int STYLEABLE_125_INDEX_35 = 35;
	public static final int STYLEABLE_125_INDEX_36 = 36;
	public static final int STYLEABLE_125_INDEX_37 = 37;
	public static final int STYLEABLE_125_INDEX_38 = 38;
	public static final int STYLEABLE_125_INDEX_39 = 39;
	public static final int STYLEABLE_125_INDEX_40 = 40;
	public static final int STYLEABLE_125_INDEX_41 = 41;
	public static final int STYLEABLE_125_INDEX_42 = 42;
	public static final int STYLEABLE_125_INDEX_43 = 43;
	public static final int STYLEABLE_125_INDEX_44 = 44;
	public static final int STYLEABLE_125_INDEX_45 = 45;
	public static final int STYLEABLE_125_INDEX_46 = 46;
	public static final int STYLEABLE_125_INDEX_47 = 47;
	public static final int STYLEABLE_125_INDEX_48 = 48;
	public static final int STYLEABLE_125_INDEX_49 = 49;
	public static final int STYLEABLE_125_INDEX_50 = 50;
	public static final int STYLEABLE_125_INDEX_51 = 51;
	public static final int STYLEABLE_125_INDEX_52 = 52;
	public static final int STYLEABLE_125_INDEX_53 = 53;
	public static final int STYLEABLE_125_INDEX_54 = 54;
	public static final int STYLEABLE_125_INDEX_55 = 55;
	public static final int STYLEABLE_125_INDEX_56 = 56;
	/**
	 * Numbering resumes after positions 57 and 58, which hold 2130969581 and 2130969584. INDEX_59
	 * selects 2130969629 and INDEX_66 the last entry, 2130969659.
	 */
	public static final int STYLEABLE_125_INDEX_59 = 59;
	public static final int STYLEABLE_125_INDEX_60 = 60;
	public static final int STYLEABLE_125_INDEX_61 = 61;
	public static final int STYLEABLE_125_INDEX_62 = 62;
	public static final int STYLEABLE_125_INDEX_63 = 63;
	public static final int STYLEABLE_125_INDEX_64 = 64;
	public static final int STYLEABLE_125_INDEX_65 = 65;
	public static final int STYLEABLE_125_INDEX_66 = 66;
	/**
	 * Positions in STYLEABLE_126; INDEX_1 and INDEX_2 give the consecutive values 2130968982 and
	 * 2130968983.
	 */
	public static final int STYLEABLE_126_INDEX_0 = 0;
	public static final int STYLEABLE_126_INDEX_1 = 1;
	public static final int STYLEABLE_126_INDEX_2 = 2;
	/**
	 * The array fields are blank finals: they have no initializer here, and Java requires each one
	 * to be assigned exactly once in the static block below, or the class does not compile. Unlike
	 * the int constants above they are not compile-time constants, so users read them at run time,
	 * and the arrays are built when the class is first initialized.
	 */
	public static final int[] STYLEABLE_1;
	public static final int[] STYLEABLE_2;
	public static final int[] STYLEABLE_3;
	public static final int[] STYLEABLE_4;
	public static final int[] STYLEABLE_5;
	public static final int[] STYLEABLE_6;
	public static final int[] STYLEABLE_7;
	public static final int[] STYLEABLE_8;
	public static final int[] STYLEABLE_9;
	public static final int[] STYLEABLE_10;
	public static final int[] STYLEABLE_11;
	public static final int[] STYLEABLE_12;
	public static final int[] STYLEABLE_13;
	public static final int[] STYLEABLE_14;
	public static final int[] STYLEABLE_15;
	public static final int[] STYLEABLE_16;
	public static final int[] STYLEABLE_17;
	public static final int[] STYLEABLE_18;
	public static final int[] STYLEABLE_19;
	public static final int[] STYLEABLE_20;
	public static final int[] STYLEABLE_21;
	public static final int[] STYLEABLE_22;
	public static final int[] STYLEABLE_23;
	public static final int[] STYLEABLE_24;
	public static final int[] STYLEABLE_25;
	public static final int[] STYLEABLE_26;
	public static final int[] STYLEABLE_27;
	public static final int[] STYLEABLE_28;
	public static final int[] STYLEABLE_29;
	public static final int[] STYLEABLE_30;
	public static final int[] STYLEABLE_31;
	public static final int[] STYLEABLE_32;
	public static final int[] STYLEABLE_33;
	public static final int[] STYLEABLE_34;
	public static final int[] STYLEABLE_35;
	public static final int[] STYLEABLE_36;
	public static final int[] STYLEABLE_37;
	public static final int[] STYLEABLE_38;
	public static final int[] STYLEABLE_39;
	public static final int[] STYLEABLE_40;
	public static final int[] STYLEABLE_41;
	public static final int[] STYLEABLE_42;
	public static final int[] STYLEABLE_43;
	public static final int[] STYLEABLE_44;
	public static final int[] STYLEABLE_45;
	public static final int[] STYLEABLE_46;
	public static final int[] STYLEABLE_47;
	public static final int[] STYLEABLE_48;
	public static final int[] STYLEABLE_49;
	public static final int[] STYLEABLE_50;
	public static final int[] STYLEABLE_51;
	public static final int[] STYLEABLE_52;
	public static final int[] STYLEABLE_53;
	public static final int[] STYLEABLE_54;
	public static final int[] STYLEABLE_55;
	public static final int[] STYLEABLE_56;
	public static final int[] STYLEABLE_57;
	public static final int[] STYLEABLE_58;
	public static final int[] STYLEABLE_59;
	public static final int[] STYLEABLE_60;
	public static final int[] STYLEABLE_61;
	public static final int[] STYLEABLE_62;
	public static final int[] STYLEABLE_63;
	public static final int[] STYLEABLE_64;
	public static final int[] STYLEABLE_65;
	public static final int[] STYLEABLE_66;
	public static final int[] STYLEABLE_67;
	public static final int[] STYLEABLE_68;
	public static final int[] STYLEABLE_69;
	public static final int[] STYLEABLE_70;
	public static final int[] STYLEABLE_71;
	public static final int[] STYLEABLE_72;
	public static final int[] STYLEABLE_73;
	public static final int[] STYLEABLE_74;
	public static final int[] STYLEABLE_75;
	public static final int[] STYLEABLE_76;
	public static final int[] STYLEABLE_77;
	public static final int[] STYLEABLE_78;
	public static final int[] STYLEABLE_79;
	public static final int[] STYLEABLE_80;
	public static final int[] STYLEABLE_81;
	public static final int[] STYLEABLE_82;
	public static final int[] STYLEABLE_83;
	public static final int[] STYLEABLE_84;
	public static final int[] STYLEABLE_85;
	public static final int[] STYLEABLE_86;
	public static final int[] STYLEABLE_87;
	public static final int[] STYLEABLE_88;
	public static final int[] STYLEABLE_89;
	public static final int[] STYLEABLE_90;
	public static final int[] STYLEABLE_91;
	public static final int[] STYLEABLE_92;
	public static final int[] STYLEABLE_93;
	public static final int[] STYLEABLE_94;
	public static final int[] STYLEABLE_95;
	public static final int[] STYLEABLE_96;
	public static final int[] STYLEABLE_97;
	public static final int[] STYLEABLE_98;
	public static final int[] STYLEABLE_99;
	public static final int[] STYLEABLE_100;
	public static final int[] STYLEABLE_101;
	public static final int[] STYLEABLE_102;
	public static final int[] STYLEABLE_103;
	public static final int[] STYLEABLE_104;
	public static final int[] STYLEABLE_105;
	public static final int[] STYLEABLE_106;
	public static final int[] STYLEABLE_107;
	public static final int[] STYLEABLE_108;
	public static final int[] STYLEABLE_109;
	public static final int[] STYLEABLE_110;
	public static final int[] STYLEABLE_111;
	public static final int[] STYLEABLE_112;
	public static final int[] STYLEABLE_113;
	public static final int[] STYLEABLE_114;
	public static final int[] STYLEABLE_115;
	public static final int[] STYLEABLE_116;
	public static final int[] STYLEABLE_117;
	public static final int[] STYLEABLE_118;
	public static final int[] STYLEABLE_119;
	public static final int[] STYLEABLE_120;
	public static final int[] STYLEABLE_121;
	public static final int[] STYLEABLE_122;
	public static final int[] STYLEABLE_123;
	public static final int[] STYLEABLE_124;
	public static final int[] STYLEABLE_125;
	public static final int[] STYLEABLE_126;
	public static final int[] STYLEABLE_127;
	public static final int[] STYLEABLE_128;
	public static final int[] STYLEABLE_129;
	public static final int[] STYLEABLE_130;
	public static final int[] STYLEABLE_131;
	public static final int[] STYLEABLE_132;
	public static final int[] STYLEABLE_133;
	public static final int[] STYLEABLE_134;
	public static final int[] STYLEABLE_135;

	static {
        // Twenty-nine values, all from the larger range and rising from first to last. No index
        // constants refer to this array, so its positions are used by number. Six of its values,
        // 2130968866 to 2130968871, also appear as a run in STYLEABLE_127.
        STYLEABLE_1 = new int[] {2130968657, 2130968664, 2130968665, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968910, 2130968929, 2130968930, 2130968970, 2130969127, 2130969134, 2130969142, 2130969143, 2130969147, 2130969166, 2130969188, 2130969311, 2130969471, 2130969522, 2130969529, 2130969530, 2130969652, 2130969656, 2130969785, 2130969798};
        // STYLEABLE_2 and STYLEABLE_3 each hold a single value; 16842931 here is also the first
        // entry of STYLEABLE_40, STYLEABLE_65 and STYLEABLE_96.
        STYLEABLE_2 = new int[] {16842931};
        STYLEABLE_3 = new int[] {16843071};
        // new int[0] yields an array object of length 0, not null, so STYLEABLE_4.length is 0 and
        // a loop over it runs no times. Any index, even 0, throws ArrayIndexOutOfBoundsException.
        STYLEABLE_4 = new int[0];
        // Six values. The first two, 2130968657 and 2130968664, are also the first two of
        // STYLEABLE_1, and 2130969127, 2130969656 and 2130969798 appear there too. 2130968803 is
        // not in STYLEABLE_1.
        STYLEABLE_5 = new int[] {2130968657, 2130968664, 2130968803, 2130969127, 2130969656, 2130969798};
        STYLEABLE_6 = new int[] {2130968992, 2130969172};
        // Eight entries with one smaller value, 16842994, first; the same value is the second
        // entry of both STYLEABLE_121 and STYLEABLE_135.
        STYLEABLE_7 = new int[] {16842994, 2130968721, 2130968722, 2130969300, 2130969301, 2130969467, 2130969594, 2130969608};
        // Six smaller values. STYLEABLE_116 holds exactly the same six in the same order, yet each
        // literal creates its own array. So STYLEABLE_8 == STYLEABLE_116 is false, while
        // java.util.Arrays.equals on them returns true.
        STYLEABLE_8 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // STYLEABLE_9 ends with 16843161, which is also the first entry of STYLEABLE_10 and the
        // only entry of STYLEABLE_117.
        STYLEABLE_9 = new int[] {16842960, 16843161};
        STYLEABLE_10 = new int[] {16843161, 16843849, 16843850, 16843851};
        // Values reached through STYLEABLE_11_INDEX_0 to INDEX_7: three smaller values at
        // positions 0 to 2 and five larger ones at positions 3 to 7.
        STYLEABLE_11 = new int[] {16842964, 16843919, 16844096, 2130968970, 2130968993, 2130969290, 2130969291, 2130969641};
        STYLEABLE_12 = new int[] {2130969635, 2130969636, 2130969638, 2130969639};
        // The three consecutive values that STYLEABLE_13_INDEX_0 to INDEX_2 point to.
        STYLEABLE_13 = new int[] {2130969286, 2130969287, 2130969288};
        STYLEABLE_14 = new int[] {16843033, 2130969626, 2130969783, 2130969784};
        STYLEABLE_15 = new int[] {16843074, 2130969778, 2130969779, 2130969780};
        STYLEABLE_16 = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // Twenty-two entries: one smaller value followed by 21 larger ones. Its last two,
        // 2130969699 and 2130969754, are also the last two of STYLEABLE_123, at positions 14 and
        // 15 there.
        STYLEABLE_17 = new int[] {16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968951, 2130968952, 2130968953, 2130968954, 2130968956, 2130968957, 2130968958, 2130968959, 2130968974, 2130969043, 2130969074, 2130969083, 2130969215, 2130969293, 2130969699, 2130969754};
        // A long array with two smaller values, 16842839 and 16842926, at positions 0 and 1. All
        // the rest are larger, starting with the consecutive run 2130968581 to 2130968593. No
        // index constants exist for it, so adding or removing an entry shifts every later position
        // for any code that reads it by number.
        STYLEABLE_18 = new int[] {16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968649, 2130968695, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968724, 2130968725, 2130968751, 2130968761, 2130968816, 2130968817, 2130968818, 2130968820, 2130968821, 2130968822, 2130968823, 2130968840, 2130968842, 2130968853, 2130968881, 2130968926, 2130968927, 2130968928, 2130968932, 2130968937, 2130968963, 2130968964, 2130968967, 2130968968, 2130968969, 2130969142, 2130969160, 2130969296, 2130969297, 2130969298, 2130969299, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969496, 2130969497, 2130969498, 2130969521, 2130969523, 2130969538, 2130969540, 2130969541, 2130969542, 2130969573, 2130969574, 2130969575, 2130969576, 2130969618, 2130969619, 2130969665, 2130969722, 2130969724, 2130969725, 2130969726, 2130969728, 2130969729, 2130969730, 2130969731, 2130969742, 2130969743, 2130969800, 2130969801, 2130969803, 2130969804, 2130969857, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880};
        // The twelve values behind STYLEABLE_19_INDEX_0 to INDEX_11. Positions 0 to 5 hold six
        // values between 2130968658 and 2130968673, and positions 6 onward hold the higher ones.
        STYLEABLE_19 = new int[] {2130968658, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969144, 2130969145, 2130969378, 2130969477, 2130969855, 2130969856};
        STYLEABLE_20 = new int[] {16843065, 2130969132, 2130969167, 2130969428, 2130969587, 2130969589, 2130969813, 2130969816, 2130969818};
        STYLEABLE_21 = new int[] {2130968666, 2130968970, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969135, 2130969470, 2130969489, 2130969491, 2130969492};
        STYLEABLE_22 = new int[] {16843072, 2130969182};
        // The 22 values behind the STYLEABLE_23 index constants. Positions 0 to 2 hold the smaller
        // values 16843039, 16843040 and 16843840. Positions 13 to 19 are repeated, as a separate
        // array, in STYLEABLE_57.
        STYLEABLE_23 = new int[] {16843039, 16843040, 16843840, 2130968666, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968688, 2130968689, 2130968690, 2130969120, 2130969335, 2130969336, 2130969337, 2130969489, 2130969491, 2130969492, 2130969495, 2130969581, 2130969584};
        STYLEABLE_24 = new int[] {2130968627};
        STYLEABLE_25 = new int[] {16843071, 16843072, 2130968728, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734, 2130968872, 2130968873, 2130968875, 2130968876, 2130968878};
        // The 42 values behind the STYLEABLE_26 index constants. 16843039 at position 4 also
        // appears in STYLEABLE_23, and 2130968984 at position 32 also appears in STYLEABLE_46.
        STYLEABLE_26 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968754, 2130968755, 2130968759, 2130968760, 2130968762, 2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968777, 2130968778, 2130968779, 2130968781, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968984, 2130969133, 2130969148, 2130969152, 2130969556, 2130969581, 2130969584, 2130969591, 2130969744, 2130969759};
        // Values for STYLEABLE_27. Here 2130969578 and 2130969610 are at positions 4 and 6; they
        // also appear in STYLEABLE_72, in the same order, at positions 1 and 2.
        STYLEABLE_27 = new int[] {2130968753, 2130968773, 2130968774, 2130968775, 2130969578, 2130969609, 2130969610};
        STYLEABLE_28 = new int[] {2130969168, 2130969170, 2130969171};
        STYLEABLE_29 = new int[] {2130968792, 2130968795};
        STYLEABLE_30 = new int[] {2130968793, 2130969366, 2130969579};
        // Twenty-three larger values, including the run 2130968995 to 2130969002 at positions 4 to
        // 11; no index constants refer to this array.
        STYLEABLE_31 = new int[] {2130968807, 2130968808, 2130968809, 2130968879, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969009, 2130969085, 2130969381, 2130969563, 2130969565, 2130969642, 2130969785, 2130969787, 2130969788, 2130969795, 2130969799};
        STYLEABLE_32 = new int[] {2130969224, 2130969225};
        STYLEABLE_33 = new int[] {16843173, 16843551, 16844359, 2130968628, 2130969211};
        STYLEABLE_34 = new int[] {16843015, 2130968719, 2130968726, 2130968727};
        // A long array whose first 27 values are the smaller ones, up to 16843840. It shares much
        // of its content with STYLEABLE_36 and STYLEABLE_38, including the run 2130969054 to
        // 2130969066. Because the three are separate arrays, changing one literal leaves the
        // others as they are.
        STYLEABLE_35 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968639, 2130968677, 2130968678, 2130968679, 2130968747, 2130968861, 2130968862, 2130968950, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969123, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969284, 2130969289, 2130969461, 2130969462, 2130969504, 2130969511, 2130969519, 2130969532, 2130969533, 2130969534, 2130969821, 2130969823, 2130969825, 2130969862};
        // Twenty-five smaller values come first here, ending with 16844091 and 16844092, before
        // the larger values begin at 2130968677.
        STYLEABLE_36 = new int[] {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968677, 2130968678, 2130968679, 2130968747, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968858, 2130968861, 2130968862, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969123, 2130969218, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969284, 2130969285, 2130969289};
        STYLEABLE_37 = new int[] {2130968864, 2130969515};
        // Close to STYLEABLE_35 but with 16843189 and 16843190 among its smaller values, which
        // STYLEABLE_35 does not hold. Neither array has index constants, so both are read by plain
        // position, and the same position can hold different values in each.
        STYLEABLE_38 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968639, 2130968677, 2130968678, 2130968679, 2130968747, 2130968857, 2130968861, 2130968862, 2130968925, 2130968950, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969123, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969284, 2130969289, 2130969461, 2130969462, 2130969504, 2130969511, 2130969519, 2130969534, 2130969823, 2130969825};
        STYLEABLE_39 = new int[] {2130969210, 2130969640};
        // Seven entries: 16842931 first, then 2130969221 to 2130969223 and three more larger
        // values.
        STYLEABLE_40 = new int[] {16842931, 2130969221, 2130969222, 2130969223, 2130969272, 2130969282, 2130969283};
        STYLEABLE_41 = new int[] {2130968647, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968911, 2130968912, 2130968913, 2130969426};
        STYLEABLE_42 = new int[] {2130968645, 2130968646, 2130968674, 2130968815, 2130968955, 2130969089, 2130969617, 2130969766};
        STYLEABLE_43 = new int[] {2130968970};
        STYLEABLE_44 = new int[] {2130968806, 2130968970, 2130969003, 2130969133, 2130969591, 2130969604};
        STYLEABLE_45 = new int[] {2130968680, 2130968681};
        // The 37 values behind the STYLEABLE_46 index constants. 16842766 at position 0 is also
        // the first entry of STYLEABLE_84, STYLEABLE_111 and STYLEABLE_125, and the second of
        // STYLEABLE_85.
        STYLEABLE_46 = new int[] {16842766, 2130968666, 2130968667, 2130968694, 2130968970, 2130968984, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969133, 2130969146, 2130969380, 2130969528, 2130969556, 2130969581, 2130969584, 2130969591, 2130969849};
        // Single value, equal to position 0 of STYLEABLE_45.
        STYLEABLE_47 = new int[] {2130968680};
        STYLEABLE_48 = new int[] {2130969199, 2130969294};
        // Seven consecutive values, 2130969075 to 2130969081, so position k holds 2130969075 plus
        // k.
        STYLEABLE_49 = new int[] {2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081};
        STYLEABLE_50 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969073, 2130969082, 2130969083, 2130969084, 2130969830};
        // The three values behind STYLEABLE_51_INDEX_0 to INDEX_2.
        STYLEABLE_51 = new int[] {16843017, 16843264, 2130969086};
        // STYLEABLE_53 equals STYLEABLE_52 with its middle value, 16842960, removed. So 16842961
        // is at position 2 in STYLEABLE_52 but at position 1 in STYLEABLE_53.
        STYLEABLE_52 = new int[] {16842755, 16842960, 16842961};
        STYLEABLE_53 = new int[] {16842755, 16842961};
        STYLEABLE_54 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        // Two smaller values; 16843173 also opens STYLEABLE_33 and appears in STYLEABLE_93.
        STYLEABLE_55 = new int[] {16843173, 16844052};
        STYLEABLE_56 = new int[] {2130968630, 2130968691, 2130968712, 2130968880, 2130968901, 2130969161, 2130969162, 2130969163, 2130969164, 2130969487, 2130969558, 2130969559, 2130969560, 2130969864};
        // Exactly the values at positions 13 to 19 of STYLEABLE_23, in the same order, held as a
        // separate array: STYLEABLE_57[k] equals STYLEABLE_23[k + 13] for k from 0 to 6.
        STYLEABLE_57 = new int[] {2130969335, 2130969336, 2130969337, 2130969489, 2130969491, 2130969492, 2130969495};
        STYLEABLE_58 = new int[] {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969087, 2130969461, 2130969463, 2130969821, 2130969823, 2130969825};
        // STYLEABLE_59 and STYLEABLE_61 each hold 21 values and agree on their first 16. After
        // that, STYLEABLE_59 holds 2130969866 to 2130969870 while STYLEABLE_61 holds 2130969865 to
        // 2130969869. So from position 16 on, the same position gives values one apart.
        STYLEABLE_59 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969087, 2130969461, 2130969463, 2130969823, 2130969825, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870};
        STYLEABLE_60 = new int[] {2130968903, 2130968950, 2130969087, 2130969208, 2130969463, 2130969504, 2130969506, 2130969507, 2130969508, 2130969509, 2130969611, 2130969823};
        STYLEABLE_61 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969087, 2130969461, 2130969463, 2130969823, 2130969825, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869};
        // Thirteen larger values and no smaller ones; 2130969087 and 2130969463 also appear in
        // STYLEABLE_58, STYLEABLE_59, STYLEABLE_60 and STYLEABLE_61.
        STYLEABLE_62 = new int[] {2130969087, 2130969463, 2130969464, 2130969465, 2130969479, 2130969481, 2130969482, 2130969827, 2130969828, 2130969829, 2130969859, 2130969860, 2130969861};
        STYLEABLE_63 = new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968677, 2130968678, 2130968679, 2130968747, 2130968861, 2130968862, 2130969123, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969284, 2130969289, 2130969379, 2130969383, 2130969427, 2130969431};
        // Nine entries: five smaller values followed by four larger ones.
        STYLEABLE_64 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968930, 2130968935, 2130969384, 2130969590};
        STYLEABLE_65 = new int[] {16842931, 16842996, 16842997, 16843137};
        STYLEABLE_66 = new int[] {2130969165, 2130969169};
        // Two consecutive smaller values, 16843436 and 16843437.
        STYLEABLE_67 = new int[] {16843436, 16843437};
        // Four consecutive values, 2130968659 to 2130968662, so position k holds 2130968659 plus
        // k.
        STYLEABLE_68 = new int[] {2130968659, 2130968660, 2130968661, 2130968662};
        // Six consecutive values, 2130969338 to 2130969343.
        STYLEABLE_69 = new int[] {2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343};
        STYLEABLE_70 = new int[] {16843296, 2130969606, 2130969607};
        // The 21 values behind the STYLEABLE_71 index constants. 16843237 at position 5 also sits
        // at position 0 of STYLEABLE_75, position 6 of STYLEABLE_26 and position 11 of
        // STYLEABLE_85.
        STYLEABLE_71 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968889, 2130968970, 2130969147, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969556, 2130969581, 2130969584, 2130969644, 2130969645};
        STYLEABLE_72 = new int[] {2130968752, 2130969578, 2130969610};
        // Ten values for STYLEABLE_73. Position 0, 16843277, and position 5, 2130969476, are the
        // two entries without a STYLEABLE_73 constant.
        STYLEABLE_73 = new int[] {16843277, 2130968915, 2130968916, 2130968917, 2130968918, 2130969476, 2130969539, 2130969881, 2130969882, 2130969883};
        STYLEABLE_74 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969180, 2130969192, 2130969193, 2130969200, 2130969201, 2130969205};
        STYLEABLE_75 = new int[] {16843237, 2130968731, 2130968754, 2130968756, 2130968757, 2130968758, 2130968759, 2130969556, 2130969581, 2130969584, 2130969637, 2130969644, 2130969645};
        // STYLEABLE_76 and STYLEABLE_78 both start with 2130968726 and end with 2130969850, and
        // only STYLEABLE_76 has 2130968746 between them. 2130969850 is also the single value of
        // STYLEABLE_120.
        STYLEABLE_76 = new int[] {2130968726, 2130968746, 2130969850};
        STYLEABLE_77 = new int[] {2130968931, 2130968933, 2130968934, 2130968936, 2130969216};
        STYLEABLE_78 = new int[] {2130968726, 2130969850};
        // The two values that recur as an adjacent pair in several other arrays of this class.
        STYLEABLE_79 = new int[] {2130969581, 2130969584};
        // Differs from STYLEABLE_81 only at position 0.
        STYLEABLE_80 = new int[] {16843958, 16844159, 2130969293};
        STYLEABLE_81 = new int[] {16842804, 16844159, 2130969293};
        STYLEABLE_82 = new int[] {2130968794, 2130969209};
        STYLEABLE_83 = new int[] {2130969312, 2130969314, 2130969470, 2130969653, 2130969786};
        STYLEABLE_84 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // Twenty-three entries: thirteen smaller values, from 16842754 to 16843375, then ten
        // larger ones.
        STYLEABLE_85 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968629, 2130968865, 2130969153, 2130969154, 2130969478, 2130969588, 2130969806};
        STYLEABLE_86 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969527, 2130969646};
        STYLEABLE_87 = new int[] {2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437};
        STYLEABLE_88 = new int[] {2130968638, 2130968639, 2130968950, 2130969460, 2130969462, 2130969504, 2130969532, 2130969533, 2130969534, 2130969823};
        STYLEABLE_89 = new int[] {2130969480, 2130969483};
        STYLEABLE_90 = new int[] {2130968643, 2130968902, 2130969218, 2130969438, 2130969461, 2130969592};
        STYLEABLE_91 = new int[] {2130968919, 2130969219};
        STYLEABLE_92 = new int[] {2130969696, 2130969697, 2130969698};
        STYLEABLE_93 = new int[] {16843093, 16843097, 16843173, 2130969334, 2130969581};
        // Fourteen larger values. 2130968666 and 2130968970 at its start also appear together in
        // STYLEABLE_21, STYLEABLE_46, STYLEABLE_71 and STYLEABLE_113.
        STYLEABLE_94 = new int[] {2130968666, 2130968970, 2130969178, 2130969179, 2130969184, 2130969185, 2130969189, 2130969190, 2130969191, 2130969203, 2130969204, 2130969205, 2130969214, 2130969385};
        STYLEABLE_95 = new int[] {2130969126, 2130969187, 2130969386, 2130969489, 2130969495};
        // Thirty-five entries: four smaller values first, then larger ones, including the adjacent
        // pair 2130969581 and 2130969584 near the end.
        STYLEABLE_96 = new int[] {16842931, 16842964, 16842973, 16843039, 2130968697, 2130968933, 2130968934, 2130968961, 2130968970, 2130969126, 2130969179, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969202, 2130969205, 2130969206, 2130969385, 2130969581, 2130969584, 2130969647, 2130969648, 2130969649, 2130969650, 2130969807};
        STYLEABLE_97 = new int[] {2130968791, 2130969695};
        // Nineteen larger values, with the run 2130969621 to 2130969625 at positions 11 to 15.
        STYLEABLE_98 = new int[] {2130968648, 2130968947, 2130968948, 2130968949, 2130969292, 2130969375, 2130969382, 2130969466, 2130969474, 2130969485, 2130969557, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969808, 2130969809, 2130969810};
        STYLEABLE_99 = new int[] {16843126, 16843465, 2130969486};
        STYLEABLE_100 = new int[] {2130969634};
        STYLEABLE_101 = new int[] {16842972, 16843551, 2130969260, 2130969461, 2130969862};
        STYLEABLE_102 = new int[] {2130969366};
        STYLEABLE_103 = new int[] {2130969429, 2130969854};
        STYLEABLE_104 = new int[] {2130969488, 2130969494};
        // Twelve entries: three smaller values, then the run 2130969037 to 2130969041 and four
        // more larger ones.
        STYLEABLE_105 = new int[] {16842948, 16842987, 16842993, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969220, 2130969554, 2130969616, 2130969627};
        STYLEABLE_106 = new int[] {2130969173};
        STYLEABLE_107 = new int[] {2130968687};
        // Seventeen entries, with four values from the smaller range at the front.
        STYLEABLE_108 = new int[] {16842970, 16843039, 16843296, 16843364, 2130968796, 2130968856, 2130968920, 2130969122, 2130969155, 2130969217, 2130969535, 2130969536, 2130969571, 2130969572, 2130969651, 2130969660, 2130969863};
        STYLEABLE_109 = new int[] {2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894};
        // Eleven values, with the run 2130968872 to 2130968878 at positions 0 to 6. Five of those
        // values, 2130968872, 2130968873, 2130968875, 2130968876 and 2130968878, also appear in
        // STYLEABLE_25. The run is followed by the pairs 2130969581, 2130969584 and 2130969644,
        // 2130969645.
        STYLEABLE_110 = new int[] {2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130969581, 2130969584, 2130969644, 2130969645};
        // Twenty-two entries; 2130969767 to 2130969771 are consecutive at positions 9 to 13.
        STYLEABLE_111 = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969124, 2130969125, 2130969212, 2130969213, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969775, 2130969776, 2130969777, 2130969781, 2130969813, 2130969814, 2130969815, 2130969817};
        STYLEABLE_112 = new int[] {2130969613, 2130969614, 2130969615};
        // The eight values behind STYLEABLE_113_INDEX_0 to INDEX_7.
        STYLEABLE_113 = new int[] {16843039, 2130968615, 2130968640, 2130968663, 2130968666, 2130968667, 2130968970, 2130969376};
        STYLEABLE_114 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969522};
        STYLEABLE_115 = new int[] {16842960, 2130968863};
        // Same six values, in the same order, as STYLEABLE_8, but a distinct array object.
        STYLEABLE_116 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_117 = new int[] {16843161};
        STYLEABLE_118 = new int[] {2130968921};
        // Fourteen entries: three smaller values, then eleven larger ones starting at 2130969593.
        STYLEABLE_119 = new int[] {16843044, 16843045, 16843074, 2130969593, 2130969620, 2130969663, 2130969664, 2130969666, 2130969772, 2130969773, 2130969774, 2130969812, 2130969819, 2130969820};
        STYLEABLE_120 = new int[] {2130969850};
        STYLEABLE_121 = new int[] {16842754, 16842994, 16843087};
        // The 26 values behind the STYLEABLE_122 index constants. 2130969689 and 2130969691 fall
        // between entries here but are not in the array.
        STYLEABLE_122 = new int[] {2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969690, 2130969692, 2130969693, 2130969694};
        // Sixteen entries: twelve smaller values then four larger ones. The larger four sit at
        // positions 12 to 15.
        STYLEABLE_123 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969074, 2130969083, 2130969699, 2130969754};
        STYLEABLE_124 = new int[] {2130969749};
        // The 67 values behind the STYLEABLE_125 index constants. They include the runs 2130968701
        // to 2130968711 at positions 7 to 17 and 2130969629 to 2130969633 at positions 59 to 63.
        STYLEABLE_125 = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968994, 2130969128, 2130969129, 2130969130, 2130969131, 2130969138, 2130969139, 2130969140, 2130969141, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969512, 2130969513, 2130969514, 2130969524, 2130969525, 2130969526, 2130969581, 2130969584, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969657, 2130969658, 2130969659};
        STYLEABLE_126 = new int[] {16842804, 2130968982, 2130968983};
        // Thirty entries, two smaller values first. Positions 5 to 10 hold 2130968866 to
        // 2130968871, the run shared with STYLEABLE_1.
        STYLEABLE_127 = new int[] {16842927, 16843072, 2130968720, 2130968804, 2130968805, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130969311, 2130969313, 2130969377, 2130969385, 2130969468, 2130969469, 2130969522, 2130969652, 2130969654, 2130969655, 2130969785, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969796, 2130969797};
        // Eight entries: seven smaller values and then 2130968666.
        STYLEABLE_128 = new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968666};
        // Twelve entries. The first eleven, 16843552 to 16843560 followed by 16843770 and
        // 16843840, equal positions 1 to 11 of STYLEABLE_58. The last, 2130969821, sits at
        // position 16 of STYLEABLE_58.
        STYLEABLE_129 = new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969821};
        STYLEABLE_130 = new int[] {16842960, 2130968655, 2130968859, 2130968860, 2130968965, 2130969219, 2130969458, 2130969504, 2130969628, 2130969822, 2130969824};
        STYLEABLE_131 = new int[] {2130968863, 2130969548, 2130969549, 2130969550, 2130969551};
        // Five entries: two smaller values and three larger ones.
        STYLEABLE_132 = new int[] {16842752, 16842970, 2130969490, 2130969493, 2130969764};
        // Three entries; 2130968666 and 2130968667 also follow each other in STYLEABLE_46,
        // STYLEABLE_71 and STYLEABLE_113.
        STYLEABLE_133 = new int[] {16842964, 2130968666, 2130968667};
        // Single value, 16842948, which also opens STYLEABLE_35, STYLEABLE_36, STYLEABLE_38,
        // STYLEABLE_63 and STYLEABLE_105.
        STYLEABLE_134 = new int[] {16842948};
        // Last assignment in the static block; once it completes, each array field from
        // STYLEABLE_1 to STYLEABLE_135 has been given its value exactly once.
        STYLEABLE_135 = new int[] {16842960, 16842994, 16842995};
	}
}
