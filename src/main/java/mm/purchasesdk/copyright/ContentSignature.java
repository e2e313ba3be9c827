package mm.purchasesdk.copyright;

/**
 * Fields of the contentSignature block; any element missing from the XML leaves its field null.
 */
public final class ContentSignature
{
  public String time;
  public String programId;
  public String digestAlg;
  public String digest;
  public String certificate;
  public String signature;
  final CopyrightDocument document;

  public ContentSignature(CopyrightDocument paramCopyrightDocument)
  {
    this.document = paramCopyrightDocument;
  }
}
