package org.caltevel.service.module.park;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.IdWorker;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.module.company.CompanyPark;
import org.caltevel.entities.module.park.JurisdictionUnit;
import org.caltevel.entities.module.park.ParkInfo;
import org.caltevel.repository.module.company.CompanyParkDao;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class ParkServicesTest {

	@Autowired
	private JurisdictionUnitService jurisdictionUnitService;
	@Autowired
	private ParkInfoService parkInfoService;
	@Autowired
	private CompanyParkDao companyParkDao;

	private JurisdictionUnit unit(String innerCodePrefix, String name) {
		JurisdictionUnit u = new JurisdictionUnit();
		u.setId(IdWorker.getInstance().nextId());
		u.setInnerCode(innerCodePrefix + u.getId());
		u.setUnitName(name);
		u.setUnitType("区级");
		u.setStatus("1");
		jurisdictionUnitService.insert(u);
		return u;
	}

	private ParkInfo park(Long unitId, String name, String status) {
		ParkInfo p = new ParkInfo();
		p.setId(IdWorker.getInstance().nextId());
		p.setJurisdictionUnit(unitId);
		p.setParkName(name);
		p.setParkType("A");
		p.setParkLevel("1");
		p.setAreaCode("3201");
		p.setStatus(status);
		p.setCreateTime(DateUtil.getSystemDate());
		parkInfoService.insert(p);
		return p;
	}

	private static boolean has(List<JurisdictionUnit> list, JurisdictionUnit u) {
		return list.stream().anyMatch(x -> x.getId().equals(u.getId()));
	}

	@Test
	void jurisdictionUnits() {
		String name = "单位" + StringUtil.getRandomUUID();
		JurisdictionUnit parent = unit("", name);
		JurisdictionUnit child = unit(parent.getInnerCode(), name + "下级");

		assertEquals(2, jurisdictionUnitService.listJurisdictionUnit("1", name, "区").size());
		assertEquals(0, jurisdictionUnitService.listJurisdictionUnit("0", name, "").size());
		List<JurisdictionUnit> children = jurisdictionUnitService.listJurisdictionUnitByUpperUnit(parent.getId());
		assertEquals(1, children.size());
		assertEquals(child.getId(), children.get(0).getId());
		assertEquals(2, jurisdictionUnitService.listJurisdictionUnitByInnerCode(parent.getInnerCode()).size());
		assertTrue(jurisdictionUnitService.isChildJurisdictionUnit(parent.getId(), child.getId()));
		assertFalse(jurisdictionUnitService.isChildJurisdictionUnit(child.getId(), parent.getId()));

		assertTrue(jurisdictionUnitService.updateJurisdictionUnitStatus(child.getId(), "0").isSuccess());
		assertFalse(has(jurisdictionUnitService.listEnabledJurisdictionUnit(), child));
		assertTrue(has(jurisdictionUnitService.listEnabledJurisdictionUnit(), parent));
		assertEquals(1, jurisdictionUnitService.listEnabledJurisdictionUnit(parent.getId()).size());

		// a unit with children, or with parks, stays
		assertEquals("DATA_EXCEPTION", jurisdictionUnitService.deleteJurisdictionUnit(parent.getId()).getCode());
		ParkInfo p = park(child.getId(), name, "1");
		assertEquals("DATA_EXCEPTION", jurisdictionUnitService.deleteJurisdictionUnit(child.getId()).getCode());
		assertTrue(parkInfoService.deleteParkInfo(p.getId()).isSuccess());
		assertTrue(jurisdictionUnitService.deleteJurisdictionUnit(child.getId()).isSuccess());
		assertTrue(jurisdictionUnitService.deleteJurisdictionUnit(parent.getId()).isSuccess());
		assertNull(jurisdictionUnitService.findByPk(JurisdictionUnit.class, parent.getId()));
	}

	@Test
	void parks() {
		String name = "园区" + StringUtil.getRandomUUID();
		JurisdictionUnit u = unit("", name);
		ParkInfo normal = park(u.getId(), name + "一", "1");
		ParkInfo closed = park(u.getId(), name + "二", "0");
		// a unit whose inner code holds u's id, but not at its start, is not under u
		JurisdictionUnit other = unit("9" + u.getId(), name);
		ParkInfo elsewhere = park(other.getId(), name + "三", "1");

		QueryResult<Map<String, Object>> q = parkInfoService.queryParkInfoResult(0, 10, u.getId(), name, "A", "1", "3201", "1");
		assertEquals(1, q.getTotal());
		assertEquals(name, q.getRows().get(0).get("unit_name"));
		assertEquals(name + "一", q.getRows().get(0).get("park_name"));
		assertEquals(3, parkInfoService.queryParkInfoResult(0, 10, null, name, "", "", "", "").getTotal());
		assertEquals(2, parkInfoService.listParkInfoByJurisdictionUnitId(u.getId()).size());
		assertTrue(parkInfoService.listAllParkInfo().stream().anyMatch(p -> p.getId().equals(closed.getId())));
		List<ParkInfo> normals = parkInfoService.listNormalParkInfo();
		assertTrue(normals.stream().anyMatch(p -> p.getId().equals(normal.getId())));
		assertFalse(normals.stream().anyMatch(p -> p.getId().equals(closed.getId())));

		// a linked company blocks the delete
		CompanyPark link = new CompanyPark();
		link.setId(IdWorker.getInstance().nextId());
		link.setParkId(normal.getId());
		companyParkDao.insert(link);
		assertEquals("DATA_EXCEPTION", parkInfoService.deleteParkInfo(normal.getId()).getCode());
		companyParkDao.delete(CompanyPark.class, link.getId());
		assertTrue(parkInfoService.deleteParkInfo(normal.getId()).isSuccess());
		assertTrue(parkInfoService.deleteParkInfo(closed.getId()).isSuccess());
		assertEquals(0, parkInfoService.listParkInfoByJurisdictionUnitId(u.getId()).size());
		jurisdictionUnitService.delete(JurisdictionUnit.class, u.getId());
		assertTrue(parkInfoService.deleteParkInfo(elsewhere.getId()).isSuccess());
		jurisdictionUnitService.delete(JurisdictionUnit.class, other.getId());
	}
}
