/*
 * Dialog shown after an image export. It shows the exported path and offers Open File, Open
 * Folder, Copy Path and Finish buttons. Each button's listener is given this dialog. mode is
 * package-private, so code in this package can change it, and the caller reads it through getMode.
 */
package app.ui.export;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import app.dialog.DialogBase;
import app.i18n.Translator;
import app.buttons.ButtonBar;
import app.widget.RightKeyAction;

/**
 * 出力完了ダイアログ
 */
public class ExportCompleteDialog extends DialogBase {

	/**
	 * 押下イベント種別(0)
	 */
	static final byte CHAR_ZERO = 0x30;

	/**
	 * 押下イベント種別(1)
	 */
	static final byte CHAR_ONE = 0x31;

	/**
	 * 押下イベント種別(2)
	 */
	static final byte CHAR_TWO = 0x32;

	/** 終了イベント種別 */
	byte mode = CHAR_TWO;

	/**
	 * 【ファイルを開く】ボタン
	 */
	JButton openButton = null;

	/**
	 * 【フォルダを開く】ボタン
	 */
	JButton folderButton = null;

	/**
	 * 【パスをコピー】ボタン
	 */
	private JButton copyButton = null;

	/**
	 * 【終了】ボタン
	 */
	private JButton finishButton = null;
	
	/**
	 * コンストラクタ
	 * 
	 * @param path ファイルパス
	 */
	ExportCompleteDialog(String path) {

		//表示用のパスが百字を超える場合は、百字で切り取って省略記号を付ける
		String shownPath = path;
		// Only the text shown is shortened. A 150-character path displays its first 100 characters
		// plus "...", while the Copy Path listener gets the full path.
		if (shownPath.length() > 100) {
			shownPath = shownPath.substring(0, 100) + "...";
		}
		
		Translator tr = Translator.getInstance();

		this.setLayout(new GridBagLayout());
		
		//ボタンパネルの作成
		ButtonBar buttonPanel = new ButtonBar();
		buttonPanel.setGap(75);
		
		StringBuffer sb = new StringBuffer();
		// shownPath fills the {0} placeholder of the translated template.
		sb.append(tr.translate("Image is exported to \n\"{0}\"", shownPath));
		sb.append(tr.translate("\n\n"));
		sb.append(tr.translate("Do you want to open the exported image file?"));
		
		// ファイルを開くボタン
		openButton = new JButton();
		openButton.setText(tr.translate("Open File"));
		openButton.setMnemonic('O');
		openButton.addActionListener(new OpenFileListener(this));
		buttonPanel.addButton(openButton);
		// The minimum size is pinned to the preferred size so GridBagLayout never squeezes the
		// button below its text.
		openButton.setMinimumSize(openButton.getPreferredSize());

		//メッセージ入れ
		JTextArea info = new JTextArea(sb.toString());
		info.setBorder(new EmptyBorder(5, 0, 5, 5));
		info.setFont(UIManager.getFont("OptionPane.font"));
		info.setWrapStyleWord(true);
		info.setEditable(false);
		// Disabling the area and making it non-focusable keeps it from being edited or selected.
		// Resetting the disabled color to the foreground stops the text turning gray.
		info.setEnabled(false);
		info.setDisabledTextColor(info.getForeground());
		info.setOpaque(false);
		info.setFocusable(false);
		
		RightKeyAction right = new RightKeyAction(false,
			new String[] {tr.translate("Import / Export"),
					      tr.translate("Open exported image file") });
		
		// フォルダを開くボタン
		folderButton = new JButton();
		folderButton.setText(tr.translate("Open Folder"));
		folderButton.setMnemonic('F');
		folderButton.addActionListener(new OpenFolderListener(this));
		buttonPanel.addButton(folderButton);
		folderButton.setMinimumSize(folderButton.getPreferredSize());

		// パスをコピーボタン
		copyButton = new JButton();
		copyButton.setText(tr.translate("Copy Path"));
		copyButton.setMnemonic('C');
		// Receives the untruncated path.
		copyButton.addActionListener(new CopyPathListener(this, path));
		buttonPanel.addButton(copyButton);
		copyButton.setMinimumSize(copyButton.getPreferredSize());

		// 終了ボタン
		finishButton = new JButton();
		finishButton.setText(tr.translate("Finish"));
		finishButton.setMnemonic('i');
		finishButton.addActionListener(new FinishListener(this));
		buttonPanel.addButton(finishButton);
		finishButton.setMinimumSize(finishButton.getPreferredSize());

		//質問アイコンを乗せる
		JLabel icon = new JLabel();
		icon.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
		icon.setBorder(new EmptyBorder(0, 0, 0, 10));
		
		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BorderLayout());
		messagePanel.add(icon, BorderLayout.WEST);
		messagePanel.add(info, BorderLayout.CENTER);
		
		// Three grid rows: the message, the RightKeyAction, then the buttons.
		int gy = 0;

		//ダイアログ上に独自コンポーネントを配置
		this.add(messagePanel, new GridBagConstraints(0, gy, GridBagConstraints.REMAINDER, 1, 1f, 0f, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 5), 0, 0));
		gy++;
		this.add(right, new GridBagConstraints(0, gy, GridBagConstraints.REMAINDER, 1, 1f, 0f, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 5), 0, 0));
		gy++;

		// Glue of equal weight in columns 0 and 5 keeps the button row centered.
		this.add(Box.createGlue(), new GridBagConstraints(0, gy, 1, 1, 1f, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		if (openButton != null) {
			this.add(openButton, new GridBagConstraints(1, gy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
			// Enter triggers Open File, even though initial focus starts on Finish.
			this.setDefaultButton(openButton);
		} else {
			this.setDefaultButton(folderButton);
		}
		this.add(folderButton, new GridBagConstraints(2, gy, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
		this.add(copyButton, new GridBagConstraints(3, gy, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
		this.add(finishButton, new GridBagConstraints(4, gy, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(Box.createGlue(), new GridBagConstraints(5, gy, 1, 1, 1f, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		this.setInitialFocus(this.finishButton);
		this.addComponentListener(new ComponentSizeListener(this));
	}

	/**
	 * 終了モードを取得する。
	 * CHAR_XXX を参照のこと。
	 */
	public byte getMode() { return this.mode; }

}
