/*
 * Bundles a mission profile with its phases so they serialize as one copy unit. The phases are
 * either given by the caller or, through the single-argument constructor, fetched from the
 * Spring-managed mission profile consumer.
 */
package eu.renrero.fides.copy;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CopyMissionProfileDTO implements Serializable {

  private static final StdLogger logger = StdLogger.get(CopyMissionProfileDTO.class);

  private MissionProfileDTO missionProfileDTO;
  private List<MPPhaseDTO> phases;

  public CopyMissionProfileDTO() {}

  /**
   * Takes the phases as given, with no lookup, so null or an empty list is kept as is.
   */
  public CopyMissionProfileDTO(MissionProfileDTO missionProfileDTO, List<MPPhaseDTO> phases) {
    this.missionProfileDTO = missionProfileDTO;
    this.phases = phases;
  }

  public CopyMissionProfileDTO(MissionProfileDTO missionProfileDTO) {
    this.missionProfileDTO = missionProfileDTO;
    try {
      MissionProfileConsumer consumer =
          (MissionProfileConsumer) StdSpringUtil.getBean("missionProfileConsumer", new Object[0]);
      // On any exception from the bean lookup or the fetch, the error is logged and phases stays
      // null, so callers can receive a profile without phases.
      this.phases = consumer.getMPPhasesBy(missionProfileDTO, StdQueryDTO.empty());
    } catch (Exception e) {
      logger.error("Cannot copy MP " + missionProfileDTO.getName(), e);
    }
  }
}
