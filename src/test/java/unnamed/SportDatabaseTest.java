/*
 * Checks SportDatabase queries over rows keyed by hash code and carrying a backup id. The insert
 * helper makes each start time follow the hash code, and results come newest first.
 * findUnSync(user, page, size) returns rows not backed up by that user. delete keeps a deletion
 * record only for the user's own backups. Page n skips n × size rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportDatabaseTest {
	private final SportDatabase db = new SportDatabase(RuntimeEnvironment.getApplication());

	private Sport insert(long hashCode, long backupId) {
		Sport sport = new Sport(new Date(hashCode * 1000), "baidu", new Sport.SportGoal());
		sport.setHashCode(hashCode);
		sport.setBackupID(backupId);
		db.insert(sport);
		return sport;
	}

	@Test
	public void unsyncedAreThoseNotBackedUpByTheUser() {
		insert(100, 0);
		insert(200, 7);
		insert(300, 8);
		List<Sport> unsynced = db.findUnSync(7, 0, 50);
		assertEquals(2, unsynced.size());
		// Rows with backup id 0 or another user's id (8) count as unsynced for user 7; row 200,
		// backed up by user 7, is left out.
		assertEquals(300, unsynced.get(0).getHashCode());
		assertEquals(100, unsynced.get(1).getHashCode());
		// User id 0 gets null rather than an empty list.
		assertNull(db.findUnSync(0, 0, 50));
	}

	@Test
	public void deletingTheUsersBackupMarksItOthersGo() {
		insert(100, 0);
		insert(200, 7);
		insert(300, 8);
		db.delete(7, 200);
		db.delete(7, 300);
		db.delete(0, 100);
		assertNull(db.find(200));
		// Only 200, backed up by user 7, remains as a deletion record. Row 300 (user 8) and row
		// 100 (backup 0) are removed outright.
		assertEquals(1, db.findDeleted(0, 100).size());
		assertEquals(200, db.findDeleted(0, 100).get(0).getHashCode());
		assertTrue(db.findAll(0, 100).isEmpty());
		db.clearDeleted();
		assertTrue(db.findDeleted(0, 100).isEmpty());
	}

	private static List<Long> hashCodes(List<Sport> sports) {
		return sports.stream().map(Sport::getHashCode).collect(Collectors.toList());
	}

	@Test
	public void aPageHoldsPageSizeRowsAfterTheEarlierPages() {
		for (long hashCode = 100; hashCode <= 500; hashCode += 100) {
			insert(hashCode, 0);
		}
		// Page 1 of size 2 skips the first two rows (500, 400) and returns 300 and 200.
		assertEquals(Arrays.asList(300L, 200L), hashCodes(db.findAll(1, 2)));
		assertEquals(Arrays.asList(300L, 200L), hashCodes(db.findUnSync(7, 1, 2)));
		for (long hashCode = 100; hashCode <= 500; hashCode += 100) {
			// Each row inserted here with backup 7 and deleted by user 7 becomes a deletion
			// record, and these records page the same newest-first way.
			db.delete(7, insert(hashCode, 7).getHashCode());
		}
		assertEquals(Arrays.asList(300L, 200L), hashCodes(db.findDeleted(1, 2)));
	}
}
