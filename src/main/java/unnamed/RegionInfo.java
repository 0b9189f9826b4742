/*
 * Plain data holder for a region's id, name and pinyin, usable wherever a SortableItem is
 * expected; toString prints all three fields.
 */
package unnamed;

public class RegionInfo implements SortableItem {
    public long id;
    public String name;
    public String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        // Labels the output "Region" rather than using the class name.
        return "Region{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
