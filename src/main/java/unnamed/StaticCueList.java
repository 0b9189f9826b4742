/*
 * Timeline with one fixed set of cues: it reports a single event at time 0, no next event for any
 * time, and the same list for every time.
 */
package unnamed;

import java.util.List;

/**
 * 一个不会变化的Cue列表
 */
public final class StaticCueList implements CueTimeline {

  public final List<Cue> cues;

  public StaticCueList(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getEventCount() {
    return 1;
  }

  /**
   * 获取下一个事件的索引
   */
  @Override
  public int getNextEventIndex(long cueTimeUs) {
    return -1;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public List<Cue> getCues(long cueTimeUs) {
    return cues;
  }
}
