/*
 * Exercises the person, team and expert-change DAOs against the application's database inside a
 * Spring Boot context. Each test keys its rows by a fresh random UUID, so the filter counts can
 * only see that test's own data. Each test inserts rows through a DAO, then checks that DAO's
 * paged query totals, its list lookups and its primary-key finds. The tests share only the
 * injected DAOs, and none of them deletes the rows it writes.
 */
package org.caltevel.repository.module;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.caltevel.core.util.IdWorker;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.module.expert.ExpertChangeLog;
import org.caltevel.entities.module.expert.ExpertChangeTmp;
import org.caltevel.entities.module.person.PersonChangeLog;
import org.caltevel.entities.module.person.PersonChangeTmp;
import org.caltevel.entities.module.person.PersonInfo;
import org.caltevel.entities.module.team.TeamChangeLog;
import org.caltevel.entities.module.team.TeamChangeTmp;
import org.caltevel.entities.module.team.TeamInfo;
import org.caltevel.entities.module.team.TeamUser;
import org.caltevel.repository.module.expert.ExpertChangeLogDao;
import org.caltevel.repository.module.expert.ExpertChangeTmpDao;
import org.caltevel.repository.module.person.PersonChangeLogDao;
import org.caltevel.repository.module.person.PersonChangeTmpDao;
import org.caltevel.repository.module.person.PersonInfoDao;
import org.caltevel.repository.module.team.TeamChangeLogDao;
import org.caltevel.repository.module.team.TeamChangeTmpDao;
import org.caltevel.repository.module.team.TeamInfoDao;
import org.caltevel.repository.module.team.TeamUserDao;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class ModuleDaosTest {

	@Autowired
	private PersonInfoDao personInfoDao;
	@Autowired
	private PersonChangeTmpDao personChangeTmpDao;
	@Autowired
	private PersonChangeLogDao personChangeLogDao;
	@Autowired
	private TeamInfoDao teamInfoDao;
	@Autowired
	private TeamUserDao teamUserDao;
	@Autowired
	private TeamChangeTmpDao teamChangeTmpDao;
	@Autowired
	private TeamChangeLogDao teamChangeLogDao;
	@Autowired
	private ExpertChangeTmpDao expertChangeTmpDao;
	@Autowired
	private ExpertChangeLogDao expertChangeLogDao;

	@Test
	void persons() {
		// The random id also serves as the person code and as the suffix of name, mobile and
		// WeChat, so every filter below can only match this one row.
		String user = StringUtil.getRandomUUID();
		PersonInfo p = new PersonInfo();
		p.setUserId(user);
		p.setUserName("张" + user);
		p.setPercode(user);
		p.setMobile("m" + user);
		p.setWechat("w" + user);
		p.setAreaCode("320102");
		p.setStatus("1");
		p.setCreateTime(new Date());
		personInfoDao.insert(p);
		// The row is found with area filter "3201" against the stored "320102" and missed with
		// "3202" below, so the area filter is expected to match by prefix; the empty arguments are
		// expected not to narrow the result.
		assertEquals(1, personInfoDao.queryPersonInfoResult(0, 10, user, "", "m" + user, "", "3201", "1").getTotal());
		assertEquals(0, personInfoDao.queryPersonInfoResult(0, 10, user, "", "", "", "3202", "1").getTotal());
		// Only the last argument, the WeChat value, is set here.
		assertEquals(1, personInfoDao.listPersonInfo("", "", "", "", "w" + user).size());

		// Two pending changes for the same user that differ only in name and creation time.
		for (String name : new String[] {"李" + user, "王" + user}) {
			PersonChangeTmp t = new PersonChangeTmp();
			t.setId(IdWorker.getInstance().nextId());
			t.setUserId(user);
			t.setUserName(name);
			t.setPercode(user);
			t.setAreaCode("320102");
			t.setStatus("0");
			// The "王" change is stamped 1000 ms after the "李" one; the listing check below expects
			// it first, so the list must be newest first.
			t.setCreateTime(new Date(System.currentTimeMillis() + (name.startsWith("王") ? 1000 : 0)));
			personChangeTmpDao.insert(t);
		}
		// Area "32" is again a prefix of "320102", and status "0" matches both pending changes, so
		// both are counted.
		assertEquals(2, personChangeTmpDao.queryPersonChangeTmpResult(0, 10, user, user, "", "", "32", "0").getTotal());
		assertEquals("王" + user, personChangeTmpDao.listPersonChangeTmp(user).get(0).getUserName());

		PersonChangeLog log = new PersonChangeLog();
		log.setId(IdWorker.getInstance().nextId());
		// The log row holds nothing but its generated id; only the insert and findByPk round trip
		// is checked.
		personChangeLogDao.insert(log);
		assertNotNull(personChangeLogDao.findByPk(PersonChangeLog.class, log.getId()));
	}

	@Test
	void teams() {
		// Code and creator are separate UUIDs, so a team-code lookup using the creator value must
		// find nothing.
		String code = StringUtil.getRandomUUID();
		String creator = StringUtil.getRandomUUID();
		TeamInfo team = new TeamInfo();
		team.setId(StringUtil.getRandomUUID());
		team.setTeamName("团队" + code);
		team.setTeamCode(code);
		team.setRepresentName("赵");
		team.setTradeCode("T1");
		team.setHasCompany("1");
		team.setStatus("1");
		team.setCreateUser(creator);
		team.setCreateTime(new Date());
		teamInfoDao.insert(team);
		// Every non-empty filter repeats a value set on the team above, so exactly this team is
		// counted.
		assertEquals(1, teamInfoDao.queryTeamInfoResult(0, 10, code, "", "赵", "T1", "1", "1").getTotal());
		assertEquals(team.getId(), teamInfoDao.getTeamByCreateUser(creator).getId());
		assertEquals(team.getId(), teamInfoDao.getTeamInfoByTeamCode(code).getId());
		// A team code that no team holds yields null, not an exception.
		assertNull(teamInfoDao.getTeamInfoByTeamCode(creator));

		TeamUser member = new TeamUser();
		member.setId(IdWorker.getInstance().nextId());
		member.setTeamId(team.getId());
		member.setUserId(creator);
		// The membership row is what lets getTeamByUserId find the team; getTeamByCreateUser above
		// works on the creator column instead.
		teamUserDao.insert(member);
		assertEquals(team.getId(), teamInfoDao.getTeamByUserId(creator).getId());

		TeamChangeTmp t = new TeamChangeTmp();
		t.setId(IdWorker.getInstance().nextId());
		t.setTeamId(team.getId());
		t.setTeamName("新团队" + code);
		t.setTeamCode(code);
		t.setStatus("0");
		t.setCreateTime(new Date());
		teamChangeTmpDao.insert(t);
		// The team code is passed in two filter positions, and status "0" matches the pending
		// change.
		assertEquals(1, teamChangeTmpDao.queryTeamChangeTmpResult(0, 10, code, code, "", "", "", "0").getTotal());
		assertEquals(1, teamChangeTmpDao.listTeamChangeTmp(team.getId()).size());

		TeamChangeLog log = new TeamChangeLog();
		log.setId(IdWorker.getInstance().nextId());
		teamChangeLogDao.insert(log);
		assertNotNull(teamChangeLogDao.findByPk(TeamChangeLog.class, log.getId()));
	}

	@Test
	void expertChanges() {
		String user = StringUtil.getRandomUUID();
		ExpertChangeTmp t = new ExpertChangeTmp();
		t.setId(IdWorker.getInstance().nextId());
		t.setUserId(user);
		t.setUserName("专家" + user);
		t.setMobile("m" + user);
		t.setTradeCode("T1");
		t.setStatus("0");
		t.setCreateTime(new Date());
		expertChangeTmpDao.insert(t);
		// With trade code T1 the change is found; the T2 query below returns zero for the same
		// user, so the trade filter narrows the result.
		assertEquals(1, expertChangeTmpDao.queryExpertChangeTmpResult(0, 10, user, "m" + user, "", "T1", "", "", "0").getTotal());
		assertEquals(0, expertChangeTmpDao.queryExpertChangeTmpResult(0, 10, user, "", "", "T2", "", "", "0").getTotal());
		assertEquals(1, expertChangeTmpDao.listExpertChangeTmp(user).size());

		ExpertChangeLog log = new ExpertChangeLog();
		log.setId(IdWorker.getInstance().nextId());
		expertChangeLogDao.insert(log);
		assertNotNull(expertChangeLogDao.findByPk(ExpertChangeLog.class, log.getId()));
	}
}
