// Stand-in for an unidentified library element type: IpAddressPrefix only holds an array of it.
package data;

public final class Item {
}
