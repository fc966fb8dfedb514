/*
 * Holds a fixed table of numbers in public static fields: scalar int fields with small values, int
 * array fields of larger values, and a final group copied from the Material library's styleable
 * tables. There are no methods, so other code reads or writes the fields directly by name. Every
 * field is set once, in textual order, when the class is first initialized. Nothing is final, so
 * any caller can reassign a field or change an array element, and every later reader sees that
 * change.
 */
package app.resource;

/**
 * Every member is static, so code never needs an instance to read a value. Being abstract only
 * stops direct construction; a subclass or anonymous subclass could still be created, but it would
 * gain nothing, since there is no instance state.
 */
public abstract class ResourceIds {


    /**
     * Does nothing and sets no state. Because the class is abstract, this constructor runs only as
     * the superclass step of some subclass's construction.
     */
    public ResourceIds() {
    }

    /**
     * None of these scalars is final, so none is a compile-time constant. A `case` label in a
     * `switch` cannot name them, and javac cannot inline them into other classes. Each read
     * fetches the current value, so assigning to one of these fields anywhere changes what every
     * later reader gets.
     */
    public static int idA0 = 20;
    /**
     * No initializer, so Java gives this field its default of 0 at class initialization. The same
     * holds for each bare declaration in this list, such as idD1, idG, idI0, ide4 and idz5, so all
     * of them start out equal to each other.
     */
    public static int idA1;
    /**
     * Values repeat across fields. For example, 6 is held by idA3, idD6, idL3, idM and ida6, among
     * others. A map keyed by value back to field would therefore collide, and a value alone cannot
     * tell which field it came from.
     */
    public static int idA3 = 6;
    public static int idA6 = 3;
    public static int idA7 = 11;
    /**
     * The fields ending in 8 form one rising run. It goes from ida8 = 37 up by one per lowercase
     * letter to idw8 = 59, skips 60 and 61 at idx8 = 62, reaches idz8 = 64, and then continues at
     * idA8 = 65 through idG8 = 71. Neighbouring names therefore do not always differ by exactly
     * one.
     */
    public static int idA8 = 65;
    /**
     * idB0 = 21 repeats idA0 = 20's pattern in the lowercase group: ida0 = 20 and idb0 = 21 hold
     * the same values. Code comparing these fields by value cannot tell the two groups apart.
     */
    public static int idB0 = 21;
    public static int idB1 = 1;
    public static int idB3 = 7;
    public static int idB6 = 4;
    public static int idB7 = 12;
    public static int idB8 = 66;
    /**
     * idC0 jumps to 23 after idB0 = 21, so 22 appears in neither field of this trio. A loop that
     * assumes consecutive values here would miss by one.
     */
    public static int idC0 = 23;
    public static int idC3 = 8;
    public static int idC6 = 5;
    public static int idC7 = 13;
    public static int idC8 = 67;
    public static int idD1;
    public static int idD3 = 9;
    public static int idD6 = 6;
    public static int idD7 = 14;
    public static int idD8 = 68;
    /**
     * idE1 = 1 equals idB1 = 1. idA1 and idD1 default to 0, so this uppercase group reuses the
     * values 0 and 1 rather than counting upward.
     */
    public static int idE1 = 1;
    public static int idE5;
    public static int idE6 = 7;
    /**
     * The uppercase fields ending in 7 rise by one per letter, from idA7 = 11 to idZ7 = 36. The
     * lowercase ones start at ida7 = 1, so ida7 through idj7 = 10 sit just below idA7. Past idj7
     * that pattern breaks: idk7 = 12 and idl7 = 14 repeat idB7 and idD7.
     */
    public static int idE7 = 15;
    public static int idE8 = 69;
    public static int idF1 = 2;
    public static int idF3;
    public static int idF6 = 8;
    public static int idF7 = 16;
    public static int idF8 = 70;
    /**
     * idG has no initializer and reads 0. It starts a run of unsuffixed fields that counts up one
     * per letter: idH = 1, idI = 2, and so on to idZ = 19.
     */
    public static int idG;
    public static int idG3 = 1;
    public static int idG5;
    public static int idG6 = 9;
    public static int idG7 = 17;
    public static int idG8 = 71;
    public static int idH = 1;
    public static int idH3 = 2;
    public static int idH6 = 10;
    public static int idH7 = 18;
    public static int idI = 2;
    public static int idI0;
    public static int idI3 = 3;
    public static int idI6 = 11;
    public static int idI7 = 19;
    /**
     * idI8 reads 0 by default, and idJ8 = 1, idK8 = 2 follow it. So this small uppercase group
     * restarts at zero instead of continuing past idG8 = 71.
     */
    public static int idI8;
    public static int idJ = 3;
    public static int idJ0 = 1;
    public static int idJ3 = 4;
    public static int idJ6 = 12;
    public static int idJ7 = 20;
    public static int idJ8 = 1;
    public static int idK = 4;
    public static int idK0 = 2;
    public static int idK3 = 5;
    public static int idK5;
    public static int idK6 = 13;
    public static int idK7 = 21;
    public static int idK8 = 2;
    public static int idL = 5;
    public static int idL0 = 3;
    public static int idL3 = 6;
    public static int idL5 = 1;
    public static int idL6 = 14;
    public static int idL7 = 22;
    public static int idM = 6;
    public static int idM0 = 4;
    public static int idM3 = 7;
    /**
     * idM4 defaults to 0 and starts an uppercase run: idN4 = 1, idO4 = 2, on to idZ4 = 13. The
     * lowercase fields ending in 4 restart from 0 several times, at ide4, idh4, idl4, idp4 and
     * idu4, so the same small values recur there.
     */
    public static int idM4;
    public static int idM5 = 2;
    public static int idM6 = 15;
    public static int idM7 = 23;
    public static int idN = 7;
    public static int idN0 = 5;
    public static int idN3 = 8;
    public static int idN4 = 1;
    public static int idN5 = 3;
    public static int idN6 = 16;
    public static int idN7 = 24;
    public static int idO = 8;
    public static int idO0 = 6;
    public static int idO3 = 9;
    public static int idO4 = 2;
    public static int idO5 = 4;
    public static int idO6 = 17;
    public static int idO7 = 25;
    public static int idP = 9;
    public static int idP0 = 7;
    /**
     * idP2 reads 0 and idQ2 through idU2 count 1 to 5. idW2 then resets to 0, and idX2 = 1 through
     * idZ2 = 3 follow. The two runs overlap in value, so comparing fields ending in 2 by value
     * cannot tell them apart.
     */
    public static int idP2;
    public static int idP4 = 3;
    public static int idP5 = 5;
    public static int idP6 = 18;
    public static int idP7 = 26;
    public static int idQ = 10;
    public static int idQ0 = 8;
    public static int idQ2 = 1;
    public static int idQ4 = 4;
    public static int idQ5 = 6;
    public static int idQ6 = 19;
    public static int idQ7 = 27;
    public static int idR = 11;
    public static int idR0 = 9;
    public static int idR2 = 2;
    /**
     * idR3 defaults to 0, and idS3 = 1, idT3 = 2 and idU3 = 3 follow it. Meanwhile idA3 through
     * idD3 hold 6 to 9 and idG3 through idP3 hold 1 to 7, so several values ending in 3 appear
     * twice.
     */
    public static int idR3;
    public static int idR4 = 5;
    public static int idR5 = 7;
    public static int idR6 = 20;
    public static int idR7 = 28;
    public static int idS = 12;
    public static int idS0 = 10;
    public static int idS2 = 3;
    public static int idS3 = 1;
    public static int idS4 = 6;
    public static int idS5 = 8;
    public static int idS6 = 21;
    public static int idS7 = 29;
    public static int idT = 13;
    public static int idT0 = 11;
    public static int idT2 = 4;
    public static int idT3 = 2;
    public static int idT4 = 7;
    public static int idT5 = 9;
    public static int idT6 = 22;
    public static int idT7 = 30;
    public static int idU = 14;
    public static int idU0 = 12;
    public static int idU2 = 5;
    public static int idU3 = 3;
    public static int idU4 = 8;
    public static int idU6 = 23;
    public static int idU7 = 31;
    public static int idV = 15;
    public static int idV0 = 13;
    public static int idV1;
    public static int idV3 = 4;
    public static int idV4 = 9;
    public static int idV6 = 24;
    public static int idV7 = 32;
    public static int idW = 16;
    public static int idW0 = 14;
    public static int idW1 = 1;
    public static int idW2;
    /**
     * idW3 = 6 follows idV3 = 4, so 5 is skipped in this run. The run then continues with idX3 = 7
     * through idZ3 = 9.
     */
    public static int idW3 = 6;
    public static int idW4 = 10;
    public static int idW5 = 2;
    public static int idW6 = 25;
    public static int idW7 = 33;
    public static int idX = 17;
    public static int idX0 = 15;
    public static int idX2 = 1;
    public static int idX3 = 7;
    public static int idX4 = 11;
    public static int idX5 = 3;
    public static int idX6 = 26;
    public static int idX7 = 34;
    public static int idY = 18;
    public static int idY0 = 16;
    public static int idY1;
    public static int idY2 = 2;
    public static int idY3 = 8;
    public static int idY4 = 12;
    public static int idY5 = 4;
    public static int idY7 = 35;
    public static int idZ = 19;
    public static int idZ0 = 17;
    public static int idZ1 = 1;
    public static int idZ2 = 3;
    public static int idZ3 = 9;
    public static int idZ4 = 13;
    public static int idZ5 = 5;
    public static int idZ6;
    public static int idZ7 = 36;
    public static int ida0 = 20;
    /**
     * The lowercase fields ending in 1 count from ida1 = 18 upward one per letter to idt1 = 37.
     * idu1 is 39, so 38 is absent, and idv1 = 40 and idw1 = 41 continue from there.
     */
    public static int ida1 = 18;
    public static int ida2 = 2;
    public static int ida3 = 4;
    /**
     * ida4 = 10 sits apart from the lowercase 4-group's repeated small runs, and idb4 through idd4
     * are not declared at all. So no formula from the letter gives this group's values.
     */
    public static int ida4 = 10;
    public static int ida5 = 14;
    public static int ida6 = 6;
    public static int ida7 = 1;
    public static int ida8 = 37;
    public static int idb0 = 21;
    public static int idb1 = 19;
    public static int idb2 = 3;
    public static int idb3 = 5;
    public static int idb5 = 15;
    public static int idb7 = 2;
    public static int idb8 = 38;
    public static int idc1 = 20;
    public static int idc2 = 4;
    public static int idc3 = 6;
    public static int idc5 = 16;
    public static int idc7 = 3;
    public static int idc8 = 39;
    public static int idd1 = 21;
    public static int idd2 = 5;
    public static int idd3 = 7;
    public static int idd5 = 17;
    public static int idd7 = 4;
    public static int idd8 = 40;
    public static int ide1 = 22;
    public static int ide2 = 6;
    public static int ide3 = 8;
    public static int ide4;
    public static int ide5 = 18;
    public static int ide6;
    public static int ide7 = 5;
    public static int ide8 = 41;
    public static int idf1 = 23;
    public static int idf2 = 7;
    public static int idf3 = 9;
    public static int idf4 = 1;
    public static int idf5 = 19;
    public static int idf6 = 1;
    public static int idf7 = 6;
    public static int idf8 = 42;
    public static int idg0;
    public static int idg1 = 24;
    public static int idg2 = 8;
    public static int idg3 = 10;
    public static int idg5 = 20;
    public static int idg6 = 2;
    public static int idg7 = 7;
    public static int idg8 = 43;
    public static int idh0 = 1;
    public static int idh1 = 25;
    public static int idh2 = 9;
    public static int idh3 = 11;
    public static int idh4;
    public static int idh5 = 21;
    public static int idh6 = 3;
    public static int idh7 = 8;
    public static int idh8 = 44;
    public static int idi0 = 2;
    public static int idi1 = 26;
    public static int idi2 = 10;
    public static int idi3 = 12;
    public static int idi4 = 1;
    public static int idi5 = 22;
    public static int idi6 = 4;
    public static int idi7 = 9;
    public static int idi8 = 45;
    public static int idj0 = 3;
    public static int idj1 = 27;
    public static int idj2 = 11;
    public static int idj3 = 13;
    public static int idj5 = 23;
    public static int idj6 = 5;
    public static int idj7 = 10;
    public static int idj8 = 46;
    public static int idk0 = 4;
    public static int idk1 = 28;
    public static int idk2 = 12;
    public static int idk3 = 14;
    public static int idk5 = 24;
    public static int idk6 = 6;
    public static int idk7 = 12;
    public static int idk8 = 47;
    /**
     * idl has no initializer, so it is 0. idm = 1 through idt = 8 then count upward, and idw = 0
     * starts another zero-based run with idx = 1 and idy = 2.
     */
    public static int idl;
    public static int idl0 = 5;
    public static int idl1 = 29;
    /**
     * idl2 and idl3 both hold 15. The 2-run also jumps here, from idk2 = 12 straight to 15, so 13
     * and 14 are missing.
     */
    public static int idl2 = 15;
    public static int idl3 = 15;
    public static int idl4;
    public static int idl5 = 25;
    public static int idl6 = 7;
    public static int idl7 = 14;
    public static int idl8 = 48;
    public static int idm = 1;
    public static int idm0 = 6;
    public static int idm1 = 30;
    public static int idm2 = 16;
    public static int idm3 = 16;
    public static int idm4 = 1;
    public static int idm5 = 26;
    public static int idm6 = 8;
    public static int idm8 = 49;
    public static int idn = 2;
    public static int idn0 = 7;
    public static int idn1 = 31;
    /**
     * idn3 = 19 follows idm3 = 16, skipping 17 and 18, and the run goes on to idp3 = 21. The
     * fields ending in 3 then restart with idr3 = 0.
     */
    public static int idn3 = 19;
    public static int idn4 = 2;
    public static int idn5 = 27;
    public static int idn6 = 9;
    public static int idn7;
    public static int idn8 = 50;
    public static int ido = 3;
    public static int ido0 = 8;
    public static int ido1 = 32;
    public static int ido2;
    public static int ido3 = 20;
    /**
     * ido5 = 30 follows idn5 = 27, skipping 28 and 29, and idp5 = 31 through ids5 = 34 continue
     * from it.
     */
    public static int ido5 = 30;
    public static int ido8 = 51;
    public static int idp = 4;
    public static int idp0 = 9;
    public static int idp1 = 33;
    public static int idp3 = 21;
    public static int idp4;
    public static int idp5 = 31;
    public static int idp7;
    public static int idp8 = 52;
    public static int idq = 5;
    public static int idq0 = 10;
    public static int idq1 = 34;
    public static int idq4 = 1;
    public static int idq5 = 32;
    public static int idq7 = 1;
    public static int idq8 = 53;
    public static int idr = 6;
    public static int idr0 = 11;
    public static int idr1 = 35;
    public static int idr3;
    public static int idr4 = 2;
    public static int idr5 = 33;
    public static int idr7 = 2;
    public static int idr8 = 54;
    public static int ids = 7;
    public static int ids0 = 12;
    public static int ids1 = 36;
    public static int ids3 = 1;
    public static int ids5 = 34;
    public static int ids7 = 3;
    public static int ids8 = 55;
    public static int idt = 8;
    public static int idt0 = 13;
    public static int idt1 = 37;
    public static int idt2;
    public static int idt3 = 2;
    public static int idt7 = 4;
    public static int idt8 = 56;
    public static int idu0 = 14;
    public static int idu1 = 39;
    public static int idu2 = 1;
    public static int idu3 = 3;
    public static int idu4;
    public static int idu7 = 5;
    public static int idu8 = 57;
    public static int idv0 = 15;
    public static int idv1 = 40;
    public static int idv2 = 2;
    public static int idv4 = 1;
    public static int idv7 = 6;
    public static int idv8 = 58;
    public static int idw;
    public static int idw0 = 16;
    public static int idw1 = 41;
    public static int idw3 = 1;
    public static int idw4 = 2;
    public static int idw7 = 7;
    public static int idw8 = 59;
    public static int idx = 1;
    public static int idx0 = 17;
    public static int idx3 = 2;
    public static int idx4 = 3;
    public static int idx6;
    public static int idx7 = 8;
    /**
     * This is where the run of fields ending in 8 skips 60 and 61, so a value lookup for either
     * finds no field.
     */
    public static int idx8 = 62;
    public static int idy = 2;
    public static int idy0 = 18;
    public static int idy3 = 3;
    public static int idy4 = 4;
    public static int idy6 = 1;
    public static int idy7 = 9;
    public static int idy8 = 63;
    public static int idz0 = 19;
    public static int idz3 = 4;
    public static int idz5;
    public static int idz6 = 2;
    public static int idz7 = 10;
    public static int idz8 = 64;

    /**
     * Each array field holds one array object, created when the class initializes and then shared
     * by every reader. Writing an element changes it for all of them, and reassigning the field
     * swaps the array every later reader sees. This array has 29 entries written in ascending
     * order. A value's position here is the only link between the value and any index, so
     * inserting or removing an entry shifts everything after it.
     */
    public static int[] idsa = { 
        2130968644, 2130968651, 2130968652, 2130968864, 2130968865, 2130968866, 2130968867,
        2130968868, 2130968869, 2130968908, 2130968934, 2130968935, 2130968968, 2130969089, 2130969097, 2130969103,
        2130969104, 2130969108, 2130969120, 2130969144, 2130969261, 2130969381, 2130969432, 2130969454, 2130969455,
        2130969565, 2130969569, 2130969694, 2130969708
    };
    /**
     * A single-element array: index 0 is the only valid position, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] idsB = { 
        16842931
    };
    /**
     * Like idsB, this holds exactly one value, so its length is 1.
     */
    public static int[] idsC = { 
        16843071
    };
    /**
     * Length zero. A loop over it runs no times, and any index throws
     * ArrayIndexOutOfBoundsException. idsz is a separate empty array, so the two are never the
     * same object.
     */
    public static int[] idsD = new int[0];
    /**
     * Several values recur across arrays at different positions. For example, 2130969569 is at
     * index 4 here but at index 26 in idsa. An index is meaningful only together with the array it
     * came from.
     */
    public static int[] idsE = { 
        2130968644, 2130968651, 2130968782, 2130969089, 2130969569, 2130969708
    };
    public static int[] idsF = { 
        2130968998, 2130969126
    };
    public static int[] idsG = { 
        16842994, 2130968714, 2130968717, 2130969250, 2130969251, 2130969377, 2130969513,
        2130969521
    };
    /**
     * Same six values in the same order as idsq6, but built as a separate array. So idsH == idsq6
     * is false while Arrays.equals returns true, and an element written into one is not seen in
     * the other.
     */
    public static int[] idsH = { 
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * Shares 16843161 with idsJ and idsr6. Here it sits at index 1, while in those two arrays it
     * sits at index 0.
     */
    public static int[] idsI = { 
        16842960, 16843161
    };
    public static int[] idsJ = { 
        16843161, 16843849, 16843850, 16843851
    };
    public static int[] idsK = { 
        16842964, 16843919, 16844096, 2130968968, 2130968999, 2130969239, 2130969240, 2130969241,
        2130969555
    };
    public static int[] idsu = { 
        2130969546, 2130969547, 2130969551, 2130969552
    };
    public static int[] idsv = { 
        2130969236, 2130969237, 2130969238
    };
    /**
     * A second empty array, separate from idsD. Reassigning or comparing one by reference does not
     * involve the other.
     */
    public static int[] idsz = new int[0];
    public static int[] idsA = { 
        16843033, 2130969535, 2130969691, 2130969692
    };
    public static int[] idsB2 = { 
        16843074, 2130969685, 2130969686, 2130969687
    };
    /**
     * Starts with the same first value as idsD2, idsH0 and others. Only the first entry lines up,
     * so later positions in these arrays hold unrelated values.
     */
    public static int[] idsC2 = { 
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static int[] idsD2 = { 
        16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968947,
        2130968948, 2130968949, 2130968950, 2130968952, 2130968953, 2130968954, 2130968955, 2130968972, 2130969031,
        2130969067, 2130969076, 2130969171, 2130969243, 2130969618, 2130969667
    };
    /**
     * The largest array among the early fields. It is written in ascending order, so a new value
     * belongs at its sorted position, and every entry after that position moves up by one.
     */
    public static int[] idsE2 = { 
        16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
        2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591,
        2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612,
        2130968615, 2130968616, 2130968617, 2130968618, 2130968636, 2130968687, 2130968706, 2130968707, 2130968708,
        2130968709, 2130968710, 2130968718, 2130968719, 2130968736, 2130968747, 2130968795, 2130968796, 2130968797,
        2130968799, 2130968800, 2130968801, 2130968802, 2130968827, 2130968829, 2130968850, 2130968879, 2130968925,
        2130968930, 2130968931, 2130968937, 2130968942, 2130968959, 2130968960, 2130968964, 2130968965, 2130968967,
        2130969103, 2130969118, 2130969246, 2130969247, 2130969248, 2130969249, 2130969252, 2130969253, 2130969254,
        2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969409, 2130969410, 2130969411,
        2130969431, 2130969433, 2130969459, 2130969461, 2130969462, 2130969463, 2130969482, 2130969485, 2130969487,
        2130969488, 2130969532, 2130969533, 2130969581, 2130969641, 2130969643, 2130969644, 2130969645, 2130969647,
        2130969648, 2130969649, 2130969650, 2130969656, 2130969657, 2130969711, 2130969712, 2130969714, 2130969715,
        2130969749, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766,
        2130969767, 2130969768
    };
    public static int[] idsF2 = { 
        2130968645, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968661,
        2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130969105,
        2130969106, 2130969317, 2130969388, 2130969390, 2130969747, 2130969748
    };
    public static int[] idsc0 = { 
        16843065, 2130969094, 2130969121, 2130969329, 2130969505, 2130969507, 2130969723,
        2130969726, 2130969731
    };
    public static int[] idsd0 = { 
        2130968613, 2130968653, 2130968968, 2130969017, 2130969018, 2130969019, 2130969020,
        2130969021, 2130969022, 2130969023, 2130969098, 2130969325, 2130969380, 2130969402, 2130969404, 2130969405,
        2130969469
    };
    public static int[] idse0 = { 
        16843072, 2130968856, 2130969138
    };
    public static int[] idsf0 = { 
        16843039, 16843040, 16843840, 2130968653, 2130968676, 2130968677, 2130968678, 2130968679,
        2130968680, 2130968682, 2130968683, 2130968684, 2130968685, 2130969084, 2130969266, 2130969267, 2130969268,
        2130969402, 2130969404, 2130969405, 2130969408, 2130969491, 2130969499, 2130969504
    };
    public static int[] idsD0 = { 
        2130968622
    };
    public static int[] idsE0 = { 
        2130969458, 2130969502
    };
    public static int[] idsF0 = { 
        16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727,
        2130968728, 2130968870, 2130968871, 2130968873, 2130968874, 2130968876
    };
    public static int[] idsG0 = { 
        16843016, 2130968733, 2130968734, 2130968735
    };
    public static int[] idsH0 = { 
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968739,
        2130968740, 2130968744, 2130968745, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754,
        2130968755, 2130968756, 2130968757, 2130968758, 2130968763, 2130968764, 2130968765, 2130968767, 2130968775,
        2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968985, 2130969095, 2130969109,
        2130969114, 2130969472, 2130969491, 2130969499, 2130969509, 2130969658, 2130969668
    };
    public static int[] idsx1 = { 
        2130968738, 2130968759, 2130968760, 2130968761, 2130969489, 2130969522, 2130969524
    };
    public static int[] idsy1 = { 
        2130969122, 2130969124, 2130969125
    };
    public static int[] idsz1 = { 
        2130968771, 2130968774
    };
    public static int[] idsC1 = { 
        2130968772, 2130969297, 2130969490
    };
    public static int[] idsG1 = { 
        2130968786, 2130968787, 2130968788, 2130968877, 2130969001, 2130969002, 2130969003,
        2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969016, 2130969078, 2130969320, 2130969476,
        2130969478, 2130969556, 2130969694, 2130969696, 2130969697, 2130969704, 2130969707, 2130969710
    };
    public static int[] idsH1 = { 
        2130969180, 2130969181
    };
    public static int[] idsI1 = { 
        16843173, 16843551, 16844359, 2130968623, 2130969167
    };
    public static int[] idsJ1 = { 
        16843015, 2130968711, 2130968720, 2130968721
    };
    /**
     * idsK1 and idsN1 agree up to index 12. Then idsN1 inserts 16843189 and 16843190, so from
     * there its positions run two ahead: 16843551 is at index 13 here but index 15 in idsN1.
     * Further on, idsN1 also adds 2130968924 and lacks this array's final value, 2130969750.
     */
    public static int[] idsK1 = { 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968671,
        2130968672, 2130968673, 2130968731, 2130968860, 2130968946, 2130969047, 2130969048, 2130969049, 2130969050,
        2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
        2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969182, 2130969183, 2130969184, 2130969185,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
        2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
        2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
        2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
        2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
        2130969232, 2130969371, 2130969372, 2130969417, 2130969425, 2130969735, 2130969737, 2130969750
    };
    /**
     * Shares a long middle run with idsK1 and idsN1 but starts with a different set of leading
     * values and ends with 2130969235. So no index taken from those arrays carries over here.
     */
    public static int[] idsL1 = { 
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
        16843071, 16843072, 16843699, 16843700, 16843840, 2130968671, 2130968672, 2130968673, 2130968731,
        2130968857, 2130968860, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
        2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969063,
        2130969064, 2130969065, 2130969174, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
        2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
        2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
        2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
        2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
        2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969235
    };
    public static int[] idsM1 = { 
        2130968862, 2130969429
    };
    /**
     * Compare with idsK1 above: the same values sit at different indices after the two extra
     * entries at positions 13 and 14.
     */
    public static int[] idsN1 = { 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968628, 2130968671, 2130968672, 2130968673, 2130968731, 2130968860, 2130968924, 2130968946, 2130969047,
        2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
        2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969182,
        2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
        2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
        2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
        2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
        2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228,
        2130969229, 2130969230, 2130969231, 2130969232, 2130969371, 2130969372, 2130969417, 2130969425, 2130969735,
        2130969737
    };
    public static int[] idsO1 = { 
        2130969166, 2130969554
    };
    public static int[] idsP1 = { 
        16842931, 2130969177, 2130969178, 2130969179, 2130969224, 2130969233, 2130969234
    };
    public static int[] idsQ1 = { 
        2130968635, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907,
        2130968909, 2130968910
    };
    public static int[] idsR1 = { 
        2130968633, 2130968634, 2130968670, 2130968794, 2130968951, 2130969083, 2130969531,
        2130969670
    };
    public static int[] idsS1 = { 
        2130968968
    };
    public static int[] idsT1 = { 
        2130968785, 2130968968, 2130969009, 2130969010, 2130969095, 2130969509, 2130969514
    };
    public static int[] idsU1 = { 
        2130968674, 2130968675
    };
    public static int[] idsX1 = { 
        16842766, 2130968653, 2130968654, 2130968686, 2130968968, 2130968985, 2130969024,
        2130969025, 2130969095, 2130969107, 2130969319, 2130969453, 2130969472, 2130969491, 2130969499, 2130969509,
        2130969743
    };
    public static int[] idsn2 = { 
        2130968674
    };
    public static int[] idsp2 = { 
        2130969155, 2130969244
    };
    public static int[] idsq2 = { 
        2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074
    };
    public static int[] idsr2 = { 
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969066, 2130969075, 2130969076,
        2130969077, 2130969742
    };
    public static int[] idss2 = { 
        16843017, 16843264, 2130969080
    };
    /**
     * idsx2 is this array without 16842960. So 16842961 is at index 2 here but index 1 in idsx2.
     */
    public static int[] idsw2 = { 
        16842755, 16842960, 16842961
    };
    public static int[] idsx2 = { 
        16842755, 16842961
    };
    public static int[] idsy2 = { 
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    public static int[] idsz2 = { 
        16843173, 16844052
    };
    public static int[] idsA2 = { 
        2130968625, 2130968705, 2130968878, 2130968899, 2130969400, 2130969473, 2130969474,
        2130969475, 2130969752
    };
    public static int[] idsB3 = { 
        2130969266, 2130969267, 2130969268, 2130969402, 2130969404, 2130969405, 2130969408
    };
    /**
     * The first twelve entries, from 16843551 to 16843840, include 16843552 and 16843553, which
     * idsD3 and idsF3 lack. idsN8 repeats indices 1 through 11 of this array, so position i there
     * matches position i + 1 here.
     */
    public static int[] idsC3 = { 
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968901, 2130969082, 2130969371, 2130969373, 2130969735, 2130969737
    };
    /**
     * idsD3 and idsF3 match through index 15 and then diverge. Index 16 holds 2130969754 here but
     * 2130969753 in idsF3, and only this array holds 2130969757.
     */
    public static int[] idsD3 = { 
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968901, 2130969082, 2130969371, 2130969373, 2130969735, 2130969737, 2130969754, 2130969755,
        2130969756, 2130969757
    };
    public static int[] idsE3 = { 
        2130968901, 2130968946, 2130969082, 2130969164, 2130969373, 2130969417, 2130969419,
        2130969420, 2130969421, 2130969422, 2130969525, 2130969735
    };
    /**
     * Same length of 20 as idsD3, but its tail is shifted down by one value. An index taken from
     * idsD3 beyond 15 names a different value here.
     */
    public static int[] idsF3 = { 
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968901, 2130969082, 2130969371, 2130969373, 2130969735, 2130969737, 2130969753, 2130969754,
        2130969755, 2130969756
    };
    public static int[] idsG2 = { 
        2130969082, 2130969373, 2130969374, 2130969375, 2130969391, 2130969393, 2130969394,
        2130969739, 2130969740, 2130969741
    };
    /**
     * Follows the long middle run of idsK1 but omits 2130969213 and ends with four values of its
     * own. Positions after that gap are one lower than the matching run in idsK1.
     */
    public static int[] idsH2 = { 
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968671, 2130968672, 2130968673, 2130968731, 2130968860, 2130969182, 2130969183, 2130969184, 2130969185,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
        2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
        2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
        2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
        2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
        2130969318, 2130969322, 2130969328, 2130969332
    };
    public static int[] idsI2 = { 
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968935, 2130968940, 2130969323,
        2130969508
    };
    public static int[] idsJ2 = { 
        16842931, 16842996, 16842997, 16843137
    };
    public static int[] idsK2 = { 
        2130969119, 2130969123
    };
    public static int[] idsL2 = { 
        16843436, 16843437
    };
    public static int[] idsM2 = { 
        2130968646, 2130968647, 2130968648, 2130968649
    };
    public static int[] idsN2 = { 
        2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274
    };
    public static int[] idsO2 = { 
        16843296, 16843916, 2130969517, 2130969518, 2130969519, 2130969520
    };
    /**
     * Mixes a few small values with larger ones. Like the rest, it is written in ascending order,
     * so all the smaller values come first.
     */
    public static int[] idsV2 = { 
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654,
        2130968887, 2130968968, 2130969108, 2130969110, 2130969111, 2130969112, 2130969115, 2130969116, 2130969472,
        2130969491, 2130969499, 2130969557, 2130969558, 2130969709
    };
    public static int[] idsq3 = { 
        16842766, 2130968737, 2130969489, 2130969524
    };
    public static int[] idsv3 = { 
        16843277, 2130968911, 2130968912, 2130968913, 2130968914, 2130969387, 2130969460,
        2130969769, 2130969770, 2130969771
    };
    public static int[] idsE3b = { 
        16843191, 16843192, 16843193, 16843194, 2130969136, 2130969148, 2130969149, 2130969156,
        2130969157, 2130969161
    };
    public static int[] idsP3 = { 
        16843237, 2130968725, 2130968739, 2130968741, 2130968742, 2130968743, 2130968744,
        2130969472, 2130969491, 2130969499, 2130969548, 2130969557, 2130969558
    };
    public static int[] idsQ3 = { 
        16843015, 2130968711, 2130968713, 2130968715, 2130968716, 2130968720, 2130968730,
        2130968746, 2130968988, 2130968995, 2130969745
    };
    public static int[] idsb4 = { 
        2130969549, 2130969550
    };
    public static int[] idsc4 = { 
        2130968936, 2130968938, 2130968939, 2130968941, 2130969172
    };
    public static int[] idsd4 = { 
        2130968720, 2130969745
    };
    public static int[] idsg4 = { 
        2130969491, 2130969499
    };
    public static int[] idsj4 = { 
        2130969673, 2130969674, 2130969675, 2130969727, 2130969728, 2130969729
    };
    /**
     * idsk4 and idso4 differ only at index 0. Their entries at indices 1 and 2 are the same two
     * values.
     */
    public static int[] idsk4 = { 
        16843958, 16844159, 2130969243
    };
    public static int[] idso4 = { 
        16842804, 16844159, 2130969243
    };
    public static int[] idss4 = { 
        2130968773, 2130969165
    };
    public static int[] idst4 = { 
        2130969262, 2130969264, 2130969380, 2130969566, 2130969695
    };
    /**
     * Shares its first five values with idsA4, though not at the same indices. idsA4 lacks this
     * array's last value, 16843232.
     */
    public static int[] idsz4 = { 
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static int[] idsA4 = { 
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968624, 2130968863,
        2130969115, 2130969116, 2130969389, 2130969506, 2130969717
    };
    public static int[] idsB4 = { 
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969452,
        2130969559
    };
    public static int[] idsC4 = { 
        2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338
    };
    public static int[] idsD4 = { 
        2130968628, 2130968946, 2130969370, 2130969372, 2130969417, 2130969735
    };
    public static int[] idsE4 = { 
        2130969392, 2130969395
    };
    public static int[] idsF4 = { 
        2130968631, 2130968900, 2130969174, 2130969339, 2130969371, 2130969510
    };
    public static int[] idsG4 = { 
        2130968915, 2130969175
    };
    public static int[] idsH4 = { 
        2130969615, 2130969616, 2130969617
    };
    public static int[] idsI4 = { 
        16843093, 16843097, 16843173, 2130969265, 2130969491
    };
    public static int[] idsJ4 = { 
        2130968653, 2130968968, 2130969134, 2130969135, 2130969140, 2130969141, 2130969145,
        2130969146, 2130969147, 2130969159, 2130969160, 2130969161, 2130969170, 2130969324
    };
    public static int[] idsK4 = { 
        2130969088, 2130969143, 2130969326, 2130969402, 2130969408
    };
    public static int[] idsL4 = { 
        16842931, 16842964, 16842973, 16843039, 2130968689, 2130968938, 2130968939, 2130968957,
        2130968968, 2130969088, 2130969135, 2130969137, 2130969139, 2130969140, 2130969141, 2130969142, 2130969147,
        2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969158, 2130969161,
        2130969162, 2130969324, 2130969491, 2130969499, 2130969560, 2130969561, 2130969562, 2130969563, 2130969718
    };
    public static int[] idst5 = { 
        2130968770, 2130969614
    };
    /**
     * Twelve entries in ascending order. The values cluster into small groups of consecutive
     * numbers, such as the three at the start and the three at the end.
     */
    public static int[] idsu5 = { 
        2130968943, 2130968944, 2130968945, 2130969242, 2130969314, 2130969321, 2130969376,
        2130969385, 2130969396, 2130969719, 2130969720, 2130969721
    };
    public static int[] idsv5 = { 
        16843126, 16843465, 2130969399
    };
    public static int[] idsw5 = { 
        2130969545
    };
    public static int[] idsx5 = { 
        16842972, 16843551, 2130969213, 2130969371, 2130969750
    };
    public static int[] idsy5 = { 
        2130969297
    };
    public static int[] idsA5 = { 
        2130969330, 2130969746
    };
    public static int[] idsB5 = { 
        2130969401, 2130969407
    };
    /**
     * Like most arrays here, the small values come first and the large ones follow in ascending
     * order.
     */
    public static int[] idsC5 = { 
        16842948, 16842987, 16842993, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
        2130969176, 2130969470, 2130969530, 2130969536
    };
    public static int[] idsD5 = { 
        2130969128
    };
    public static int[] idsF5 = { 
        2130968681
    };
    public static int[] idsH5 = { 
        16842804, 16843087, 16843088, 2130968916, 2130968918, 2130968968, 2130969079, 2130969096,
        2130969380, 2130969557, 2130969558, 2130969693
    };
    public static int[] idsI5 = { 
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968626,
        2130968627, 2130968637, 2130968775, 2130968855, 2130968917, 2130969085, 2130969088, 2130969096, 2130969117,
        2130969173, 2130969456, 2130969457, 2130969479, 2130969480, 2130969481, 2130969564, 2130969573, 2130969744,
        2130969751
    };
    public static int[] idsJ5 = { 
        2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968888, 2130968889,
        2130968890, 2130968891, 2130968892
    };
    public static int[] idsU5 = { 
        2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876,
        2130969491, 2130969499, 2130969557, 2130969558
    };
    public static int[] idsV5 = { 
        16843039, 16843040, 16843840, 2130968653, 2130968676, 2130968881, 2130969491, 2130969499
    };
    public static int[] idsb6 = { 
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969086, 2130969087, 2130969168,
        2130969169, 2130969331, 2130969671, 2130969672, 2130969676, 2130969677, 2130969678, 2130969682, 2130969683,
        2130969684, 2130969688, 2130969689, 2130969690, 2130969723, 2130969724, 2130969725, 2130969730
    };
    public static int[] idsc6 = { 
        2130969527, 2130969528, 2130969529
    };
    public static int[] idsd6 = { 
        16843039, 2130968610, 2130968629, 2130968650, 2130968653, 2130968654, 2130968968,
        2130969315, 2130969491, 2130969499
    };
    public static int[] idso6 = { 
        16842930, 16843126, 16843131, 16843362, 2130969432
    };
    public static int[] idsp6 = { 
        16842960, 2130968861
    };
    /**
     * Duplicates the contents of idsH; see that field for how the two separate objects behave.
     */
    public static int[] idsq6 = { 
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * A one-entry array whose only value also appears at index 0 of idsJ and index 1 of idsI.
     */
    public static int[] idsr6 = { 
        16843161
    };
    public static int[] idss6 = { 
        2130968919
    };
    public static int[] idst6 = { 
        16843044, 16843045, 16843074, 2130969512, 2130969534, 2130969577, 2130969578, 2130969582,
        2130969679, 2130969680, 2130969681, 2130969722, 2130969732, 2130969733
    };
    public static int[] idsu6 = { 
        2130969745
    };
    public static int[] idsv6 = { 
        16842754, 16842994, 16843087
    };
    public static int[] idsw6 = { 
        2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591,
        2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600,
        2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969608, 2130969609, 2130969611,
        2130969612, 2130969613
    };
    /**
     * Sixteen entries. The last four values are the same ones that end idsD2, and here they sit at
     * indices 12 through 15.
     */
    public static int[] idsY6 = { 
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969067, 2130969076, 2130969618, 2130969667
    };
    /**
     * A single-element array, so index 0 is the only valid position.
     */
    public static int[] idsm7 = {
        2130969662
    };
    /**
     * One of the longest arrays. Entries are in ascending order, and several long runs of
     * consecutive values make the offset between neighbours one for most of its length.
     */
    public static int[] idso7 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968694,
        2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703,
        2130968704, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968975, 2130968976,
        2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968989, 2130968990, 2130968991,
        2130968992, 2130968993, 2130968994, 2130968996, 2130968997, 2130969000, 2130969090, 2130969091, 2130969092,
        2130969093, 2130969099, 2130969100, 2130969101, 2130969102, 2130969412, 2130969413, 2130969414, 2130969415,
        2130969416, 2130969426, 2130969427, 2130969428, 2130969449, 2130969450, 2130969451, 2130969491, 2130969499,
        2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969570, 2130969571,
        2130969572
    };
    public static int[] idsH8 = {
        16842804, 2130968983, 2130968984
    };
    public static int[] idsL8 = {
        16842927, 16843072, 2130968712, 2130968783, 2130968784, 2130968864, 2130968865,
        2130968866, 2130968867, 2130968868, 2130968869, 2130969261, 2130969263, 2130969316, 2130969324, 2130969378,
        2130969379, 2130969432, 2130969565, 2130969567, 2130969568, 2130969694, 2130969698, 2130969699, 2130969700,
        2130969701, 2130969702, 2130969703, 2130969705, 2130969706
    };
    public static int[] idsM8 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968653
    };
    /**
     * Eleven entries equal to positions 1 through 11 of idsC3. An index here must be incremented
     * by one to find the same value there.
     */
    public static int[] idsN8 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840
    };
    public static int[] idsO8 = {
        16842960, 2130968643, 2130968858, 2130968859, 2130968962, 2130969175, 2130969368,
        2130969417, 2130969537, 2130969734, 2130969736
    };
    public static int[] idsP8 = {
        2130968861, 2130969465, 2130969466, 2130969467, 2130969468
    };
    public static int[] idsQ8 = {
        16842752, 16842970, 2130969403, 2130969406, 2130969669
    };
    public static int[] idsR8 = {
        16842964, 2130968653, 2130968654
    };
    /**
     * One value, which is also the first entry of idsK1, idsL1, idsN1 and idsH2.
     */
    public static int[] idsS8 = {
        16842948
    };
    /**
     * Three entries in ascending order. 16842994 also appears in idsG and idsv6.
     */
    public static int[] idsT8 = {
        16842960, 16842994, 16842995
    };


    /**
     * The Material library's text appearance and text view styleables, read by LineHeightTextView.
     */
    public static int[] lineHeightStyleable = com.google.android.material.R.styleable.MaterialTextAppearance;
    /**
     * A position inside lineHeightStyleable, copied from the library's R class when this class
     * initializes. Because that is an ordinary static read rather than a literal, initializing
     * this class also initializes the library's styleable holder first.
     */
    public static int lineHeightAttr = com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight;
    /**
     * Also a position in lineHeightStyleable, paired with lineHeightAttr. Both must be used
     * against that array and not themeStyleable, or they select the wrong slot.
     */
    public static int lineHeightFallbackAttr = com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight;
    /**
     * The same array object as the library's MaterialTextView styleable, since Java copies the
     * reference, not the elements. An element write through either field is therefore visible
     * through the other.
     */
    public static int[] themeStyleable = com.google.android.material.R.styleable.MaterialTextView;
    /**
     * A position in themeStyleable. Using it against lineHeightStyleable would read an unrelated
     * slot.
     */
    public static int themeOverrideIndex = com.google.android.material.R.styleable.MaterialTextView_android_textAppearance;
    /**
     * A position in themeStyleable, paired with the next field. Both are copied once, at class
     * initialization, so later reassigning the library's field would not change this one.
     */
    public static int overlayLineHeightAttr = com.google.android.material.R.styleable.MaterialTextView_android_lineHeight;
    /**
     * The last of the three positions into themeStyleable, taken from the library's lineHeight
     * entry for MaterialTextView, as opposed to the android-namespace one above.
     */
    public static int overlayLineHeightFallbackAttr = com.google.android.material.R.styleable.MaterialTextView_lineHeight;
}
