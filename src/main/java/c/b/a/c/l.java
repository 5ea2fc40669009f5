/*
 * Holds public static final data and no behaviour: int constants that are zero-based positions,
 * and int arrays of attribute identifiers that those positions select from. Nothing runs apart
 * from allocating the arrays when the class initializes. Callers read an array entry at one of the
 * positions, so a position and the array it belongs to must stay in step whenever either is
 * edited. Every non-empty array is in strictly ascending order with no repeated value. In arrays
 * that mix the two magnitudes of value seen here, the values near 16.8 million always come before
 * the values near 2.13 billion.
 */
package c.b.a.c;

/**
 * Styleable attribute arrays and the attribute indices into them.
 */
public final class l {

	/**
	 * Each of these ints is a compile-time constant, so javac copies its value into every class
	 * that reads it. After a value changes here, every class that uses it must be recompiled, or
	 * it keeps the old number. The values are positions counted from 0. The same number under
	 * different names (D, Q, n, v, E0 and others are all 0) points into different arrays; it does
	 * not mean the same attribute twice.
	 */
	public static final int A0 = 37;
	public static final int A1 = 11;
	public static final int A3 = 19;
	public static final int A4 = 31;
	public static final int B0 = 38;
	public static final int B1 = 12;
	public static final int B3 = 20;
	public static final int B4 = 32;
	public static final int C0 = 39;
	public static final int C1 = 13;
	public static final int C2 = 0;
	public static final int C3 = 21;
	public static final int C4 = 33;
	public static final int D = 0;
	public static final int D1 = 14;
	public static final int D3 = 22;
	public static final int D4 = 34;
	public static final int E = 1;
	public static final int E0 = 0;
	public static final int E1 = 15;
	public static final int E3 = 23;
	public static final int E4 = 35;
	public static final int F = 2;
	public static final int F0 = 1;
	public static final int F1 = 18;
	public static final int F2 = 0;
	public static final int F3 = 24;
	public static final int F4 = 36;
	public static final int G = 3;
	public static final int G0 = 2;
	public static final int G1 = 19;
	public static final int G2 = 1;
	public static final int G4 = 37;
	public static final int H = 4;
	public static final int H0 = 3;
	public static final int H2 = 2;
	public static final int H3 = 0;
	public static final int H4 = 38;
	public static final int I = 5;
	public static final int I0 = 4;
	public static final int I2 = 3;
	public static final int I3 = 1;
	public static final int I4 = 39;
	public static final int J = 6;
	public static final int J0 = 5;
	public static final int J1 = 1;
	public static final int J2 = 4;
	public static final int J3 = 2;
	public static final int J4 = 40;
	public static final int K = 7;
	public static final int K1 = 2;
	public static final int K2 = 5;
	public static final int K3 = 3;
	public static final int K4 = 41;
	public static final int L = 8;
	public static final int L1 = 3;
	public static final int L2 = 6;
	public static final int L3 = 4;
	public static final int L4 = 42;
	public static final int M = 9;
	public static final int M1 = 4;
	public static final int M2 = 7;
	public static final int M3 = 5;
	/**
	 * M4 jumps from 42 (L4) to 45, and no constant in this class holds 43 or 44, so those two
	 * positions have no name. Code that needs them has to use the bare number or add a constant.
	 */
	public static final int M4 = 45;
	public static final int N1 = 5;
	public static final int N2 = 8;
	public static final int N3 = 6;
	public static final int N4 = 46;
	public static final int O1 = 6;
	public static final int O2 = 9;
	public static final int O3 = 7;
	public static final int O4 = 47;
	public static final int P1 = 7;
	public static final int P3 = 8;
	public static final int P4 = 48;
	public static final int Q = 0;
	public static final int Q1 = 8;
	public static final int Q3 = 9;
	/**
	 * At 49 this is the largest position defined here, so it fits only an array with at least 50
	 * entries. Of the arrays below, only t (127 entries) and U3 (50 entries) are that long; with
	 * any other array this index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int Q4 = 49;
	public static final int R = 1;
	public static final int R2 = 0;
	public static final int R3 = 10;
	public static final int S = 2;
	public static final int S1 = 0;
	public static final int S2 = 1;
	public static final int S3 = 12;
	/**
	 * S4, T4 and U4 cover 0 to 2, and the 4-suffix names then skip 3 and 4. From a4 they count up
	 * one letter at a time without restarting: a4 is 5, z4 is 30, and A4 carries on at 31. The
	 * number for a lower-case name is therefore its alphabet position plus 4, e.g. e4 is 5 + 4 =
	 * 9.
	 */
	public static final int S4 = 0;
	public static final int T = 3;
	public static final int T0 = 0;
	public static final int T1 = 1;
	public static final int T2 = 2;
	public static final int T3 = 14;
	public static final int T4 = 1;
	public static final int U = 4;
	public static final int U0 = 1;
	public static final int U1 = 2;
	public static final int U2 = 3;
	public static final int U4 = 2;
	public static final int V = 5;
	public static final int V1 = 3;
	public static final int V2 = 4;
	public static final int V3 = 0;
	public static final int W = 6;
	public static final int W1 = 4;
	public static final int W2 = 5;
	public static final int W3 = 1;
	public static final int X = 7;
	public static final int X0 = 0;
	public static final int X1 = 5;
	public static final int X3 = 2;
	public static final int Y = 8;
	public static final int Y1 = 6;
	public static final int Y3 = 3;
	public static final int Z = 9;
	public static final int Z0 = 0;
	public static final int Z1 = 7;
	public static final int Z3 = 4;
	/**
	 * a0 to z0 rise one step per letter from 10 to 35, and A0 to C0 carry on at 37 to 39. E0 to J0
	 * hold 0 to 5, so 6 to 9 and 36 have no 0-suffix name.
	 */
	public static final int a0 = 10;
	public static final int a1 = 1;
	public static final int a2 = 8;
	public static final int a4 = 5;
	public static final int b0 = 11;
	public static final int b2 = 9;
	public static final int b4 = 6;
	public static final int c0 = 12;
	public static final int c4 = 7;
	public static final int d0 = 13;
	public static final int d3 = 0;
	public static final int d4 = 8;
	public static final int e0 = 14;
	public static final int e1 = 0;
	public static final int e2 = 0;
	public static final int e3 = 1;
	public static final int e4 = 9;
	public static final int f0 = 15;
	public static final int f1 = 1;
	public static final int f2 = 1;
	public static final int f3 = 2;
	public static final int f4 = 10;
	public static final int g0 = 16;
	public static final int g1 = 2;
	public static final int g4 = 11;
	public static final int h0 = 17;
	public static final int h2 = 0;
	public static final int h3 = 0;
	public static final int h4 = 12;
	public static final int i0 = 18;
	public static final int i3 = 1;
	public static final int i4 = 13;
	public static final int j0 = 19;
	public static final int j2 = 0;
	public static final int j3 = 2;
	public static final int j4 = 14;
	public static final int k0 = 20;
	public static final int k2 = 1;
	public static final int k3 = 3;
	public static final int k4 = 15;
	public static final int l0 = 21;
	public static final int l3 = 4;
	public static final int l4 = 16;
	public static final int m0 = 22;
	public static final int m2 = 0;
	public static final int m3 = 5;
	public static final int m4 = 17;
	public static final int n = 0;
	public static final int n0 = 23;
	public static final int n2 = 1;
	public static final int n3 = 6;
	public static final int n4 = 18;
	public static final int o = 1;
	public static final int o0 = 24;
	public static final int o3 = 7;
	public static final int o4 = 19;
	public static final int p0 = 25;
	public static final int p1 = 0;
	public static final int p2 = 0;
	public static final int p3 = 8;
	public static final int p4 = 20;
	public static final int q0 = 26;
	public static final int q1 = 1;
	public static final int q2 = 1;
	public static final int q3 = 9;
	public static final int q4 = 21;
	public static final int r0 = 27;
	public static final int r1 = 2;
	public static final int r2 = 2;
	public static final int r3 = 10;
	public static final int r4 = 22;
	public static final int s0 = 28;
	public static final int s1 = 3;
	public static final int s3 = 11;
	public static final int s4 = 23;
	public static final int t0 = 29;
	public static final int t1 = 4;
	public static final int t3 = 12;
	public static final int t4 = 24;
	public static final int u0 = 30;
	public static final int u1 = 5;
	public static final int u3 = 13;
	public static final int u4 = 25;
	public static final int v = 0;
	public static final int v0 = 31;
	public static final int v1 = 6;
	public static final int v3 = 14;
	public static final int v4 = 26;
	public static final int w = 1;
	public static final int w0 = 32;
	public static final int w1 = 7;
	public static final int w3 = 15;
	public static final int w4 = 27;
	public static final int x = 2;
	public static final int x0 = 33;
	public static final int x1 = 8;
	public static final int x3 = 16;
	public static final int x4 = 28;
	public static final int y = 3;
	public static final int y0 = 34;
	public static final int y1 = 9;
	public static final int y3 = 17;
	public static final int y4 = 29;
	public static final int z = 4;
	public static final int z0 = 35;
	public static final int z1 = 10;
	public static final int z3 = 18;
	public static final int z4 = 30;

	/**
	 * 29 entries, so valid positions run 0 to 28. It shares its first two values with e and
	 * several later values with V4. Each array is a separate object, so writing into one leaves
	 * the others unchanged.
	 */
	public static final int[] a = new int[]{2130903107, 2130903114, 2130903115, 2130903274, 2130903275, 2130903276,
			2130903277, 2130903278, 2130903279, 2130903315, 2130903332, 2130903333, 2130903357, 2130903438,
			2130903444, 2130903450, 2130903451, 2130903453, 2130903471, 2130903484, 2130903597, 2130903659,
			2130903698, 2130903702, 2130903703, 2130903792, 2130903795, 2130903885, 2130903895};
	/**
	 * A single-entry array like this accepts only position 0; any other index throws
	 * ArrayIndexOutOfBoundsException. Its one value also opens k1 and P0.
	 */
	public static final int[] b = new int[]{16842931};
	public static final int[] c = new int[]{16843071};
	/**
	 * Zero-length, so it has no valid position and any indexed read throws
	 * ArrayIndexOutOfBoundsException. A loop bounded by its length runs no passes.
	 */
	public static final int[] d = new int[0];
	public static final int[] e = new int[]{2130903107, 2130903114, 2130903235, 2130903438, 2130903795, 2130903895};
	public static final int[] f = new int[]{2130903376, 2130903472};
	public static final int[] g = new int[]{16842994, 2130903162, 2130903163, 2130903586, 2130903587, 2130903656,
			2130903753, 2130903755};
	/**
	 * Holds the same six values in the same order as Y2, but the two are distinct objects. ==
	 * between them is false, and an edit to one is not seen through the other.
	 */
	public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] i = new int[]{16842960, 16843161};
	public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};
	public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130903357, 2130903377, 2130903577,
			2130903578, 2130903786};
	/**
	 * This field has the same name as its class, so code elsewhere reads it as l.l. Inside this
	 * class, a bare l in an expression means this array, while in a type position it means the
	 * class.
	 */
	public static final int[] l = new int[]{2130903780, 2130903781, 2130903783, 2130903784};
	public static final int[] m = new int[]{2130903574, 2130903575};
	public static final int[] p = new int[]{16843033, 2130903771, 2130903883, 2130903884};
	public static final int[] q = new int[]{16843074, 2130903880, 2130903881, 2130903882};
	public static final int[] r = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	public static final int[] s = new int[]{16842804, 2130903101, 2130903102, 2130903103, 2130903104, 2130903105,
			2130903341, 2130903342, 2130903343, 2130903344, 2130903346, 2130903347, 2130903348, 2130903349,
			2130903360, 2130903399, 2130903421, 2130903430, 2130903504, 2130903580, 2130903831, 2130903864};
	/**
	 * The longest array here, with 127 entries and valid positions 0 to 126. Its first two values
	 * are of the smaller magnitude and the other 125 are of the larger. Inserting a value anywhere
	 * shifts every later entry by one position, so any constant aimed past that point would then
	 * select a different value.
	 */
	public static final int[] t = new int[]{16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045,
			2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053,
			2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
			2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
			2130903071, 2130903072, 2130903073, 2130903074, 2130903078, 2130903082, 2130903083, 2130903084,
			2130903085, 2130903100, 2130903139, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159,
			2130903165, 2130903166, 2130903191, 2130903198, 2130903241, 2130903242, 2130903243, 2130903244,
			2130903245, 2130903246, 2130903247, 2130903255, 2130903256, 2130903263, 2130903287, 2130903329,
			2130903330, 2130903331, 2130903334, 2130903336, 2130903351, 2130903352, 2130903354, 2130903355,
			2130903356, 2130903450, 2130903466, 2130903582, 2130903583, 2130903584, 2130903585, 2130903588,
			2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596,
			2130903678, 2130903679, 2130903680, 2130903697, 2130903699, 2130903710, 2130903712, 2130903713,
			2130903714, 2130903737, 2130903738, 2130903739, 2130903740, 2130903763, 2130903764, 2130903799,
			2130903842, 2130903844, 2130903845, 2130903846, 2130903848, 2130903849, 2130903850, 2130903851,
			2130903859, 2130903860, 2130903897, 2130903898, 2130903899, 2130903900, 2130903920, 2130903934,
			2130903935, 2130903936, 2130903937, 2130903938, 2130903939, 2130903940, 2130903941, 2130903942,
			2130903943};
	public static final int[] u = new int[]{2130903108, 2130903118, 2130903120, 2130903622, 2130903663};
	public static final int[] A = new int[]{2130903116, 2130903357, 2130903387, 2130903388, 2130903389, 2130903390,
			2130903391, 2130903445};
	public static final int[] B = new int[]{2130903116, 2130903357, 2130903476, 2130903479, 2130903481, 2130903482,
			2130903485, 2130903497, 2130903498, 2130903499, 2130903503, 2130903628};
	public static final int[] C = new int[]{16843840, 2130903116, 2130903127, 2130903128, 2130903129, 2130903130,
			2130903132, 2130903133, 2130903134, 2130903742, 2130903745};
	public static final int[] N = new int[]{2130903086};
	public static final int[] O = new int[]{16843071, 16843072, 2130903169, 2130903170, 2130903171, 2130903173,
			2130903174, 2130903175, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284};
	/**
	 * 40 entries, six of the smaller magnitude first. Positions 0 to 5 select those six and
	 * positions 6 to 39 select the larger values. For example, position 6 holds 2130903194.
	 */
	public static final int[] P = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903194,
			2130903195, 2130903197, 2130903199, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205,
			2130903206, 2130903207, 2130903208, 2130903209, 2130903214, 2130903215, 2130903216, 2130903218,
			2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903369,
			2130903443, 2130903454, 2130903458, 2130903725, 2130903742, 2130903745, 2130903750, 2130903861,
			2130903869};
	/**
	 * Six entries, all of the larger magnitude, so valid positions are 0 to 5. The last two are
	 * consecutive values, which keeps the ascending order without a gap.
	 */
	public static final int[] D0 = new int[]{2130903193, 2130903210, 2130903211, 2130903212, 2130903756, 2130903757};
	public static final int[] K0 = new int[]{2130903238, 2130903239, 2130903285, 2130903378, 2130903379, 2130903380,
			2130903381, 2130903382, 2130903383, 2130903384, 2130903732, 2130903734, 2130903787, 2130903885,
			2130903886, 2130903896};
	public static final int[] L0 = new int[]{2130903512, 2130903513};
	public static final int[] M0 = new int[]{16843173, 16843551, 16844359, 2130903087, 2130903502};
	public static final int[] N0 = new int[]{16843015, 2130903160, 2130903167, 2130903168};
	public static final int[] O0 = new int[]{2130903501, 2130903785};
	public static final int[] P0 = new int[]{16842931, 2130903509, 2130903510, 2130903511, 2130903560, 2130903570,
			2130903571};
	public static final int[] Q0 = new int[]{2130903096, 2130903097, 2130903121, 2130903240, 2130903345, 2130903434,
			2130903762, 2130903876};
	public static final int[] R0 = new int[]{2130903357, 2130903385, 2130903443, 2130903750, 2130903754};
	public static final int[] S0 = new int[]{2130903125, 2130903126};
	public static final int[] V0 = new int[]{2130903116, 2130903117, 2130903138, 2130903357, 2130903369, 2130903392,
			2130903393, 2130903443, 2130903452, 2130903624, 2130903701, 2130903725, 2130903742, 2130903745,
			2130903750, 2130903918};
	public static final int[] W0 = new int[]{2130903125};
	public static final int[] Y0 = new int[]{2130903493, 2130903581};
	public static final int[] b1 = new int[]{2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427,
			2130903428};
	public static final int[] c1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903420,
			2130903429, 2130903430, 2130903431, 2130903916};
	public static final int[] d1 = new int[]{16843017, 16843264, 2130903432};
	public static final int[] h1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
			16843275, 16844048, 16844049, 16844050, 16844051};
	public static final int[] i1 = new int[]{16843173, 16844052};
	public static final int[] j1 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903333,
			2130903335, 2130903627, 2130903749};
	public static final int[] k1 = new int[]{16842931, 16842996, 16842997, 16843137};
	public static final int[] l1 = new int[]{16843436, 16843437};
	public static final int[] m1 = new int[]{2130903109, 2130903110, 2130903111, 2130903112};
	public static final int[] n1 = new int[]{2130903599, 2130903600, 2130903601, 2130903602, 2130903603};
	public static final int[] o1 = new int[]{16843191, 16843192, 16843193, 16843194, 16843237, 2130903116,
			2130903117, 2130903294, 2130903357, 2130903453, 2130903455, 2130903456, 2130903457, 2130903459,
			2130903460, 2130903725, 2130903742, 2130903745, 2130903788, 2130903789};
	public static final int[] H1 = new int[]{2130903192, 2130903757};
	public static final int[] I1 = new int[]{16843277, 2130903319, 2130903320, 2130903321, 2130903322, 2130903711,
			2130903944, 2130903945, 2130903946};
	public static final int[] R1 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903477, 2130903486,
			2130903487, 2130903494, 2130903495, 2130903499};
	public static final int[] c2 = new int[]{16843237, 2130903172, 2130903194, 2130903196, 2130903725, 2130903742,
			2130903745, 2130903782, 2130903788, 2130903789};
	public static final int[] d2 = new int[]{2130903167, 2130903919};
	/**
	 * g2 and b3 each hold the single value that also ends d2. They are separate arrays with equal
	 * contents, so replacing the value in one does not change the other or d2.
	 */
	public static final int[] g2 = new int[]{2130903919};
	/**
	 * This pair of values also appears as an adjacent pair, in the same order, in C, P, V0, o1, c2
	 * and U3. Its position in each of those arrays differs, so an index taken from one cannot be
	 * reused for another.
	 */
	public static final int[] i2 = new int[]{2130903742, 2130903745};
	public static final int[] l2 = new int[]{16844159, 2130903580};
	/**
	 * Matches l2 with one smaller value placed in front, so each entry of l2 sits one position
	 * later here. For example, l2[0] and o2[1] hold the same value, and l2[1] equals o2[2].
	 */
	public static final int[] o2 = new int[]{16842804, 16844159, 2130903580};
	public static final int[] s2 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	public static final int[] t2 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
			16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077,
			2130903088, 2130903273, 2130903459, 2130903460, 2130903664, 2130903748, 2130903901};
	public static final int[] u2 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
			2130903700, 2130903790};
	public static final int[] v2 = new int[]{16842964, 16842973, 16843039, 2130903357, 2130903437, 2130903476,
			2130903478, 2130903480, 2130903481, 2130903482, 2130903483, 2130903486, 2130903487, 2130903488,
			2130903489, 2130903490, 2130903491, 2130903492, 2130903496, 2130903499, 2130903628};
	public static final int[] w2 = new int[]{16843126, 16843465, 2130903672};
	public static final int[] x2 = new int[]{2130903779};
	public static final int[] y2 = new int[]{2130903674, 2130903677};
	public static final int[] z2 = new int[]{16842948, 16842987, 16842993, 2130903394, 2130903395, 2130903396,
			2130903397, 2130903398, 2130903508, 2130903724, 2130903761, 2130903772};
	public static final int[] A2 = new int[]{2130903473};
	public static final int[] B2 = new int[]{2130903131};
	/**
	 * 17 entries: four of the smaller magnitude at positions 0 to 3, then thirteen larger ones at
	 * positions 4 to 16. Valid indices therefore run 0 to 16.
	 */
	public static final int[] D2 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903228, 2130903264,
			2130903324, 2130903435, 2130903461, 2130903505, 2130903707, 2130903708, 2130903735, 2130903736,
			2130903791, 2130903796, 2130903926};
	public static final int[] E2 = new int[]{2130903289, 2130903290, 2130903291, 2130903292, 2130903293, 2130903295,
			2130903296, 2130903297, 2130903298, 2130903299};
	public static final int[] P2 = new int[]{2130903759, 2130903760};
	public static final int[] Q2 = new int[]{16843039, 2130903076, 2130903092, 2130903113, 2130903357, 2130903620};
	public static final int[] X2 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903698};
	public static final int[] Y2 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * Its one value also appears as the second entry of i and the first entry of j. A shared value
	 * sits at a different position in each array: here 0, in i 1, in j 0.
	 */
	public static final int[] Z2 = new int[]{16843161};
	public static final int[] a3 = new int[]{16843044, 16843045, 16843074, 2130903752, 2130903765, 2130903797,
			2130903798, 2130903800, 2130903877, 2130903878, 2130903879, 2130903905, 2130903906, 2130903907};
	public static final int[] b3 = new int[]{2130903919};
	public static final int[] c3 = new int[]{16842754, 16842994, 16843087};
	/**
	 * 25 entries, valid positions 0 to 24. Values rise by exactly one from position 0 to position
	 * 21, then the step to position 22 is two. A position therefore cannot always be found by
	 * subtracting the first value: 2130903824 minus 2130903801 gives 23, but that value sits at
	 * position 22.
	 */
	public static final int[] g3 = new int[]{2130903801, 2130903802, 2130903803, 2130903804, 2130903805, 2130903806,
			2130903807, 2130903808, 2130903809, 2130903810, 2130903811, 2130903812, 2130903813, 2130903814,
			2130903815, 2130903816, 2130903817, 2130903818, 2130903819, 2130903820, 2130903821, 2130903822,
			2130903824, 2130903825, 2130903826};
	public static final int[] G3 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
			16843106, 16843107, 16843108, 16843692, 16844165, 2130903421, 2130903430, 2130903831, 2130903864};
	/**
	 * 50 entries, so valid positions are 0 to 49; this and t are the only arrays long enough for
	 * Q4. The first two values are of the smaller magnitude and the other 48 of the larger. The
	 * runs of consecutive values are broken in several places, so positions must be counted entry
	 * by entry, not by arithmetic on the values.
	 */
	public static final int[] U3 = new int[]{16842906, 16843088, 2130903144, 2130903145, 2130903146, 2130903147,
			2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903300, 2130903301,
			2130903302, 2130903303, 2130903304, 2130903305, 2130903361, 2130903362, 2130903363, 2130903364,
			2130903365, 2130903366, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375,
			2130903439, 2130903440, 2130903441, 2130903442, 2130903446, 2130903447, 2130903448, 2130903449,
			2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903742, 2130903745, 2130903774,
			2130903775, 2130903776, 2130903777, 2130903778};
	public static final int[] R4 = new int[]{16842804, 2130903367, 2130903368};
	/**
	 * 30 entries, valid positions 0 to 29. Two smaller-magnitude values lead, so larger values
	 * start at position 2. It shares several values with a, each at a different position than in
	 * a.
	 */
	public static final int[] V4 = new int[]{16842927, 16843072, 2130903161, 2130903236, 2130903237, 2130903274,
			2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903597, 2130903598, 2130903621,
			2130903628, 2130903657, 2130903658, 2130903698, 2130903792, 2130903793, 2130903794, 2130903885,
			2130903887, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903894};
	/**
	 * Five entries: two of the smaller magnitude at positions 0 and 1, then three larger ones at
	 * positions 2 to 4.
	 */
	public static final int[] W4 = new int[]{16842752, 16842970, 2130903675, 2130903676, 2130903874};
	public static final int[] X4 = new int[]{16842964, 2130903116, 2130903117};
	public static final int[] Y4 = new int[]{16842948};
	/**
	 * Three entries, all of the smaller magnitude, so positions 0 to 2 are valid. Its last two
	 * values differ by one, which still keeps the array strictly ascending.
	 */
	public static final int[] Z4 = new int[]{16842960, 16842994, 16842995};
}
