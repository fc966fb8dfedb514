/*
 * Keeps three public, non-final static int identifiers for other code to read.
 */
package resource;

public abstract class ResourceIdsSecondary
{
public static int firstId=2131165331;
public static int secondId=2131165332;
public static int thirdId=2131165333;
}
