// Stand-in for the maker's ad SDK extra reward info.
package unnamed;

public class ExtraRewardInfo {
}
