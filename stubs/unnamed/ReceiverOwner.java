// Stand-in for an unidentified part of the Facebook SDK (not in the served facebook-core): the owner of the reset receiver; no members are called.
package unnamed;

public interface ReceiverOwner {
}
