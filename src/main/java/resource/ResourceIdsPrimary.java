/*
 * Keeps one public, non-final static int identifier for other code to read.
 */
package resource;

public abstract class ResourceIdsPrimary
{
public static int primaryId=2130969464;
}
