package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.pi.PiFidesResponseValue;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * @see PiFidesResponseValue
 */
@Repository("piFidesResponseValueDAO")
public interface PiFidesResponseValueDAO extends StdJpaEntityDAO<PiFidesResponseValue, Long> {

	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Retrieve PiFidesResponseValue by its Response.
	 * @param responseId
	 * @return PiFidesResponseValue
	 */
	public PiFidesResponseValue findByResponseId(Long responseId);
	
	
	/**
	 * Retrieve list of PiFidesResponseValues related to the provided Pi.
	 * @param pi
	 * @return List<PiFidesResponseValue>
	 */
	@Query("select pfrv from PiFidesResponseValue pfrv "
			+ "left join fetch pfrv.question fq "
			+ "where pfrv.pi = ?1"
			)
	public List<PiFidesResponseValue> findAllByPi(Pi pi);
}
