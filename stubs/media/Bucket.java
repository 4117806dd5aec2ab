// Stand-in for an unidentified library element type: IpAddressPrefix only allocates arrays of it.
package media;

public final class Bucket {
}
