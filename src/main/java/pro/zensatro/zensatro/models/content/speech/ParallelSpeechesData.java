/*
 * Pairs one speech with a list of speeches treated as parallel to it; both are set only by the
 * constructor and have no setters.
 */
package pro.zensatro.zensatro.models.content.speech;

import java.util.List;

import lombok.Getter;

public class ParallelSpeechesData {

  @Getter private Speech currentSpeech;
  @Getter private List<Speech> parallelSpeeches;

  public ParallelSpeechesData(Speech currentSpeech, List<Speech> parallelSpeeches) {
    this.currentSpeech = currentSpeech;
    this.parallelSpeeches = parallelSpeeches;
  }
}
