package unnamed;

import java.util.Arrays;

/**
 * A set of {@link Rule}s.
 */
public final class RuleSet {

  /**
   * Equals rules.length, fixed at construction.
   */
  public final int size;

  /**
   * Stored as the array passed in. Its contents should not change after hashCode has cached a
   * value.
   */
  public final Rule[] rules;

  public int cachedHash;

  /**
   * @param rules The rule definitions.
   */
  public RuleSet(Rule... rules) {
    this.rules = rules;
    this.size = rules.length;
  }

  /**
   * @param index The index of the rule to return.
   * @return The rule at the specified index.
   */
  public Rule getRule(int index) {
    return rules[index];
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Subclasses never compare equal to a RuleSet, because the classes must match exactly.
    if (obj == null || RuleSet.class != obj.getClass()) {
      return false;
    }
    RuleSet other = (RuleSet) obj;
    return Arrays.equals(rules, other.rules);
  }

  @Override
  public int hashCode() {
    // 0 marks "not yet computed". A hash that really is 0 is recomputed on every call. For empty
    // rules, the result is 31 * 17 + 1 = 528.
    if (cachedHash == 0) {
      int result = 17;
      result = 31 * result + Arrays.hashCode(rules);
      cachedHash = result;
    }
    return cachedHash;
  }

}
