/*
 * Checks FormatDate's system hour, minute and date against the clock, and its parsing and
 * formatting of dates with SimpleDateFormat patterns.
 */
package galileo.base.date;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class FormatDateTest {

	@Test
	void fechaYHoraDelSistemaConDosDigitos() {
		assertTrue(FormatDate.SystemHour().matches("\\d\\d"));
		assertTrue(FormatDate.SystemMinute().matches("\\d\\d"));
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), FormatDate.getSystemDate());
	}

	@Test
	void convierteSegunElPatron() throws Exception {
		Date fecha = FormatDate.toDate("05/03/2026 07:09", "dd/MM/yyyy HH:mm");
		assertEquals("2026-03-05 07:09", FormatDate.toString(fecha, "yyyy-MM-dd HH:mm"));
		// toDate with a Date and a pattern keeps only what the pattern holds, so 07:09 on
		// 05/03/2026 becomes midnight of that day.
		assertEquals("2026-03-05 00:00", FormatDate.toString(FormatDate.toDate(fecha, "dd/MM/yyyy"), "yyyy-MM-dd HH:mm"));
		// Lenient: el día 32 de enero pasa al 1 de febrero
		assertEquals("01/02/2026", FormatDate.toString(FormatDate.toDate("32/01/2026", "dd/MM/yyyy"), "dd/MM/yyyy"));
		// Text that does not match the pattern throws instead of returning null.
		assertThrows(Exception.class, () -> FormatDate.toDate("sin fecha", "dd/MM/yyyy"));
	}
}
