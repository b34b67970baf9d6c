/*
 * Checks ProjectFileParseFactory.parse for each sample format of project B, with the A sample as
 * the active project; A is opened once for the whole class. Each successful parse must register
 * the returned helper in ProjectHelperManager under EXTERNAL_PDM_ID, and that helper is closed
 * after every test so the next parse starts with no external project. Failure cases must give
 * null, a last error on the format's parser and no registered helper.
 */
package com.drametia.contrast.project.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.host.ContrastHost;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProjectFileParseFactoryTest {

	private static Project active;

	@BeforeClass
	public static void openActiveProject() throws Exception {
		active = ContrastHost.openActiveProject(new File("samples/projectA.mqd"), 1L).getProject();
	}

	@After
	public void closeParsedProject() {
		ProjectHelperManager.getInstance().closeProject(ProjectFileParseFactory.EXTERNAL_PDM_ID);
	}

	/**
	 * Parses samples/projectB with the extension and checks both the id given to it and that the
	 * manager returns the same helper.
	 */
	private static ProjectHelper parse(String extension) {
		ProjectHelper helper = ProjectFileParseFactory.parse(
				new File("samples/projectB" + extension).getAbsolutePath(), active);
		assertEquals(ProjectFileParseFactory.EXTERNAL_PDM_ID, helper.getCurPrjDataModel().getId());
		assertEquals(helper, ProjectHelperManager.getInstance().getProjectHelper(ProjectFileParseFactory.EXTERNAL_PDM_ID));
		return helper;
	}

	@Test
	public void mqdFileIsLoadedByTheHost() {
		assertEquals("示例工程B", parse(".mqd").getProject().getName());
	}

	@Test
	public void eqdFileIsNamedFromItsSurvey() {
		ProjectDataModel pdm = parse(".eqd").getCurPrjDataModel();
		// Expected "B-001 示例工程B": data-model code, one space, then name.
		assertEquals("B-001 示例工程B", pdm.getCode() + " " + pdm.getName());
	}

	@Test
	public void tbFileIsNamedFromItsSurvey() {
		ProjectHelper helper = parse(".tb");
		// For TB the project and the data model carry the same name.
		assertEquals("示例工程B 示例工程B", helper.getProject().getName() + " " + helper.getCurPrjDataModel().getName());
	}

	@Test
	public void xmlFileIsImportedAndTotalled() {
		Project project = parse(".xml").getProject();
		// The total is checked as a double within 0.001, and the XML parser's own total string
		// with two decimals.
		assertEquals(25900, project.getTotal(), 0.001);
		assertEquals("25900.00", ((XMLProjectParse) ProjectFileParseFactory.getInstance()
				.getProjectParse(".xml")).getProjectTotal());
	}

	@Test
	public void badOrMissingFilesGiveNoProject() throws Exception {
		File bad = File.createTempFile("broken", ".eqd");
		bad.deleteOnExit();
		Files.write(bad.toPath(), "not a project".getBytes(StandardCharsets.UTF_8));
		// Unreadable content gives null plus a non-empty last error on the .eqd parser.
		assertNull(ProjectFileParseFactory.parse(bad.getPath(), active));
		assertFalse(ProjectFileParseFactory.getInstance().getProjectParse(".eqd").getLastError().isEmpty());

		// A missing .mqd path, given here as relative, and a file of an unsupported extension also
		// give null.
		assertNull(ProjectFileParseFactory.parse("samples/none.mqd", active));
		assertNull(ProjectFileParseFactory.parse(new File("README.md").getAbsolutePath(), active));

		// A project file that failed to load is not taken as loaded when it is picked again.
		File badMqd = File.createTempFile("broken", ".mqd");
		badMqd.deleteOnExit();
		Files.write(badMqd.toPath(), "not a project".getBytes(StandardCharsets.UTF_8));
		// Parsed twice: the second call must also give null, not a helper left from the first
		// attempt.
		assertNull(ProjectFileParseFactory.parse(badMqd.getPath(), active));
		assertNull(ProjectFileParseFactory.parse(badMqd.getPath(), active));
	}

	@Test
	public void aProjectWithNoCostRuleGivesTheErrorAndNoProject() throws Exception {
		// An EQD file without its TProject element names no cost rule.
		File noRule = File.createTempFile("norule", ".eqd");
		noRule.deleteOnExit();
		// The MQD sample's content under an .eqd name.
		Files.copy(new File("samples/projectB.mqd").toPath(), noRule.toPath(), StandardCopyOption.REPLACE_EXISTING);
		assertNull(ProjectFileParseFactory.parse(noRule.getPath(), active));
		assertEquals("没有计费规则，无法创建工程", ProjectFileParseFactory.getInstance().getProjectParse(".eqd").getLastError());
		// A TB file takes its cost rule from the active project, which here has none.
		assertNull(ProjectFileParseFactory.parse(new File("samples/projectB.tb").getAbsolutePath(), new Project()));
		// new Project() is the active project here, so the TB parse finds no cost rule.
		assertEquals("没有计费规则，无法创建工程", ProjectFileParseFactory.getInstance().getProjectParse(".tb").getLastError());
		// Neither failure left a helper registered under the external id.
		assertNull(ProjectHelperManager.getInstance().getProjectHelper(ProjectFileParseFactory.EXTERNAL_PDM_ID));
	}
}
