/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package net.i.akihiro.simplewifianalyzer.data;

public abstract class DataBase {
}
