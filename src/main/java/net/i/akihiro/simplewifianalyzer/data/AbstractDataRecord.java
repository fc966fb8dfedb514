/*
 * Declares an empty abstract base class that carries no state or behaviour.
 */
package net.i.akihiro.simplewifianalyzer.data;

public abstract class AbstractDataRecord {
}
